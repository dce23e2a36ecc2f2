package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.TermsOfService;

/**
 * Maps TermsOfService.Status ordinals to fixed case numbers for switch statements, so they do not
 * depend on the enum's order.
 */
final class TermsOfServiceStatusSwitchMap {

	static final int[] $SwitchMap$com$scoreloop$client$android$core$model$TermsOfService$Status = new int[TermsOfService.Status.values().length];

	static {
		// A missing constant is ignored, leaving that slot at 0, which matches no case.
		try {
			$SwitchMap$com$scoreloop$client$android$core$model$TermsOfService$Status[TermsOfService.Status.PENDING.ordinal()] = 1;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$scoreloop$client$android$core$model$TermsOfService$Status[TermsOfService.Status.OUTDATED.ordinal()] = 2;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$scoreloop$client$android$core$model$TermsOfService$Status[TermsOfService.Status.REJECTED.ordinal()] = 3;
		}
		catch (final NoSuchFieldError e) {
		}
		try {
			$SwitchMap$com$scoreloop$client$android$core$model$TermsOfService$Status[TermsOfService.Status.ACCEPTED.ordinal()] = 4;
		}
		catch (final NoSuchFieldError e) {
		}
	}

}
