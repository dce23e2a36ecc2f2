package com.dranedor.android.net.response;

import java.lang.reflect.Field;

import com.dranedor.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/** Wrapper for a JSON-based response from the Dranedor servers. */
public final class Response
{
  // Data available on success
  public Format format;
  public String content;
  public DestinationType destination;
  private String adId;
  private String trackingId;
  private String destinationUrl;
  private Components components;

  /** True if there is an error in the Ad call.  Check errorMessage. */
  public boolean error = true;
  /** A non-user-facing description of the error. */
  public String errorMessage = "Unknown error";

  /**
   * Lists every declared field, private ones included, one "name=value" pair per line.
   */
  private static String describe(Object o)
  {
    Field[] fields = o.getClass().getDeclaredFields();
    StringBuilder sb = new StringBuilder();
    for (Field field : fields)
    {
      field.setAccessible(true);
      try
      {
        sb.append(field.getName());
        sb.append('=');
        sb.append(field.get(o));
        sb.append('\n');
      }
      catch (IllegalArgumentException e)
      {
        e.printStackTrace();  // should never happen
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();  // should never happen
      }
    }
    return sb.toString();
  }

  /**
   * Parse and load the server response into this object.
   *
   * @param response JSON response from server
   * @return this object.
   * @throws JSONException if the response doesn't contain valid JSON.
   */
  public final Response parse(String response) throws JSONException
  {
    JSONObject object = new JSONObject(response);  // throws exception if can't parse
    Logger.verbose("Dranedor response: " + object.toString());
    // getString throws JSONException when "status" is missing, so the whole parse fails.
    String statusStr = object.getString("status");
    if (statusStr.equalsIgnoreCase("error"))
    {
      this.error = true;
      this.errorMessage = object.optString("error");
    }
    else if (statusStr.equalsIgnoreCase("success"))
    {
      this.error = false;
      this.adId = object.optString("adId");
      this.trackingId = object.optString("trackingId");
      this.content = object.optString("adContent");

      // The format match ignores case, and any unrecognised value, including a missing one,
      // becomes Format.NA.
      String formatStr = object.optString("format");
      if ("text".equalsIgnoreCase(formatStr))
      {
        format = Format.TEXT;
      }
      else if ("banner".equalsIgnoreCase(formatStr))
      {
        format = Format.BANNER;
      }
      else if ("image320x480".equalsIgnoreCase(formatStr))
      {
        format = Format.IMAGE320X480;
      }
      else
      {
        format = Format.NA;
      }

      JSONObject destinationObject = object.optJSONObject("destination");
      if (destinationObject != null && destinationObject.has("type"))
      {
        // Be paranoid about creating our enum - default back to URL
          try
          {
            // The type is upper-cased before the lookup, so "url" maps to URL; an unknown name
            // falls back to URL.
            destination = DestinationType.valueOf(destinationObject.getString("type").toUpperCase());
          }
          catch (IllegalArgumentException e)
          {
            destination = DestinationType.URL;
          }
        destinationUrl = destinationObject.optString("url");
      }
      JSONObject componentsObj = object.optJSONObject("components");
      if (componentsObj != null)
      {
        components = Components.fromJson(componentsObj);
      }
    }
    else
    {
      this.error = true;
      this.errorMessage = "Unknown error";
    }

    return this;
  }

  @Override
  public final String toString()
  {
    return describe(this);
  }
}
