// Stands in for the ad client's request URL builder (com.dranedor.android.net.request.RequestBuilder).
package com.dranedor.android.net.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;

/** Builds the query of an ad request from a {@link RequestConfig}. */
public class RequestBuilder
{
  public final StringBuilder urlBuilder = new StringBuilder();
  public final RequestConfig config;

  public RequestBuilder(RequestConfig config)
  {
    this.config = config;
  }

  /**
   * Appends name=value, URL-encoded, to the query; a null value is left out.
   */
  public void addParam(String name, String value)
  {
    if (value == null)
    {
      return;
    }
    if (urlBuilder.charAt(urlBuilder.length() - 1) != '?')
    {
      urlBuilder.append('&');
    }
    try
    {
      urlBuilder.append(URLEncoder.encode(name, "UTF-8"));
      urlBuilder.append('=');
      urlBuilder.append(URLEncoder.encode(value, "UTF-8"));
    }
    catch (UnsupportedEncodingException e)
    {
      throw new IllegalStateException(e);  // UTF-8 is always there
    }
  }

  /** An age of 0 or less means unset and gives null. */
  public static String formatAge(int age)
  {
    return age > 0 ? Integer.toString(age) : null;
  }

  /** The date of birth as yyyyMMdd, or null when unset. */
  public String formatDob()
  {
    return config.dob == null ? null : new SimpleDateFormat("yyyyMMdd").format(config.dob);
  }
}
