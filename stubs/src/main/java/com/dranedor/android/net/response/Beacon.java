// Stands in for the ad client's tracking beacon (com.dranedor.android.net.response.Beacon).
package com.dranedor.android.net.response;

/** A tracking URL of an ad. */
final class Beacon
{
  String name;
  String url;
}
