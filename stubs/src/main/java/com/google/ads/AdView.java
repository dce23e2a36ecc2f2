// Stand-in for the ad SDK's banner view (com.google.ads.AdView): no ad service, loadAd shows a plain placeholder banner.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Activity activity, AdSize size, String adUnitId)
	{
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setTag(adUnitId);
	}

	public void loadAd(AdRequest request)
	{
		setText("Ad placeholder: " + getTag());
	}

	public void destroy()
	{
		// Only clears the text, unlike the SDK's destroy.
		setText("");
	}
}
