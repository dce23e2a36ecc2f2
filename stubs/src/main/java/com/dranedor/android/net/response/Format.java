// Stands in for the ad client's ad format type (com.dranedor.android.net.response.Format).
package com.dranedor.android.net.response;

/** Format of a served ad; NA when the server sent none or an unknown one. */
public enum Format
{
  TEXT, BANNER, IMAGE320X480, NA
}
