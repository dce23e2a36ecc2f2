// Stand-in for the ad SDK's banner size (com.google.ads.AdSize); only BANNER is used.
package com.google.ads;

public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
