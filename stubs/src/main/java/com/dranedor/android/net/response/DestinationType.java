// Stands in for the ad client's click destination type (com.dranedor.android.net.response.DestinationType).
package com.dranedor.android.net.response;

/** Where a click on the ad leads. */
public enum DestinationType
{
  URL
}
