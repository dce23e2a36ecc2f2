/*
 * Maps each terms-of-service status ordinal to a case number: PENDING 1, OUTDATED 2, REJECTED 3
 * and ACCEPTED 4. A status missing at run time throws NoSuchFieldError, which is caught, so its
 * slot keeps 0.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.TermsOfService;

final class TermsOfServiceStatusSwitchMap {

	static final int[] caseNumbers = new int[TermsOfService.Status.values().length];

	static {
		try {
			caseNumbers[TermsOfService.Status.PENDING.ordinal()] = 1;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			caseNumbers[TermsOfService.Status.OUTDATED.ordinal()] = 2;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			caseNumbers[TermsOfService.Status.REJECTED.ordinal()] = 3;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			caseNumbers[TermsOfService.Status.ACCEPTED.ordinal()] = 4;
		}
		catch (final NoSuchFieldError e) {
		}
	}

}
