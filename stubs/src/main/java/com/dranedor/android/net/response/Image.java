// Stands in for the ad client's image component (com.dranedor.android.net.response.Image).
package com.dranedor.android.net.response;

/** The image of an ad. */
final class Image
{
  String url;
  int width;
  int height;
}
