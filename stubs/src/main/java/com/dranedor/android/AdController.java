// Stands in for the ad client's controller (com.dranedor.android.AdController): holds the ad view.
package com.dranedor.android;

import android.view.View;

/** Owns the view the ad is shown in. */
public class AdController
{
  public final View adView;

  public AdController(View adView)
  {
    this.adView = adView;
  }
}
