/*
 * Builds a Components from the ad's components JSON: an optional image with its tagline, and a
 * list of Beacon entries read from numbered keys.
 */
package com.dranedor.android.net.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Display components of the ad.
 */
public final class Components
{
  private Image image;
  private String tagline;
  private List beacons = new ArrayList();

  public static Components fromJson(JSONObject object) throws JSONException
  {
    Components components = new Components();

    if (object.has("image"))
    {
      JSONObject imageObject = object.getJSONObject("image");
      Image image = new Image();
      image.url = imageObject.getString("url");
      // Width and height arrive as strings; "320" parses to 320, while a non-numeric value throws
      // NumberFormatException, not JSONException.
      image.width = Integer.parseInt(imageObject.getString("width"));
      image.height = Integer.parseInt(imageObject.getString("height"));
      components.image = image;
      // The tagline is read only when an image is present.
      JSONObject taglineObject = object.optJSONObject("tagline");
      if (taglineObject != null)
      {
        components.tagline = taglineObject.optString("content");
      }
    }
    if (object.has("beacons"))
    {
      JSONObject beacons = object.getJSONObject("beacons");
      int numBeacons = beacons.getInt("numBeacons");
      // A numBeacons of 2 reads keys beacon1 and beacon2; zero or less reads none, and a missing
      // key makes getString throw JSONException.
      for (int x = 1; x < numBeacons + 1; x++)
      {
        String beaconName = "beacon" + x;
        String beaconUrl = beacons.getString(beaconName);
        Beacon beacon = new Beacon();
        beacon.name = beaconName;
        beacon.url = beaconUrl;
        components.beacons.add(beacon);
      }
    }

    return components;
  }
}
