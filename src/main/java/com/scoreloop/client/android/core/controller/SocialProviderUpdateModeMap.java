/*
 * Maps each update mode's ordinal to a fixed case number: SUBMIT gets 1 and LOAD gets 2. A
 * constant missing at run time throws NoSuchFieldError, which is caught, so its slot keeps 0.
 */
package com.scoreloop.client.android.core.controller;

final class SocialProviderUpdateModeMap {

	static final int[] caseNumbers = new int[SocialProviderController.UpdateMode.values().length];

	static {
		try {
			caseNumbers[SocialProviderController.UpdateMode.SUBMIT.ordinal()] = 1;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			caseNumbers[SocialProviderController.UpdateMode.LOAD.ordinal()] = 2;
		}
		catch (final NoSuchFieldError e) {
		}
	}
}
