// Stands in for the ad client's request settings (com.dranedor.android.net.request.RequestConfig).
package com.dranedor.android.net.request;

import java.util.Date;

/**
 * Settings of one ad request. baseUrl is the ad server's address; on this machine it points at the
 * stand-in server on 127.0.0.1. Null values and ages of 0 are left out of the request.
 */
public class RequestConfig
{
  public String baseUrl;
  public int sdkVersion;
  public String client;
  public String deviceId;
  public String hardware;
  public String longitude;
  public String latitude;
  public String language;
  public int ageHigh;
  public int ageLow;
  public int age;
  public Date dob;
  public String timezone;
  public String locale;
  public boolean genderSet;
  public boolean male;
  public boolean testMode;
  public String screenSize;
  public String deviceName;
  public String osName;
  public String osVersion;
  public String mccMnc;
  public String networkType;
  public String networkCode;
  public String networkName;
  public String simName;
  public String roaming;
  public String userAgent;
}
