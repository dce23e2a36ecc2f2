// Stands in for the Scoreloop client library's Money (an amount in a currency).
package com.scoreloop.client.android.core.model;

import java.math.BigDecimal;

public class Money implements Comparable<Money> {

	private final String		currency;
	private final BigDecimal	amount;

	public Money(String currency, BigDecimal amount) {
		this.currency = currency;
		this.amount = amount;
	}

	// Compares the amounts; both are taken to be in the same currency.
	@Override
	public int compareTo(Money other) {
		return this.amount.compareTo(other.amount);
	}

	public String getCurrency() {
		return this.currency;
	}
}
