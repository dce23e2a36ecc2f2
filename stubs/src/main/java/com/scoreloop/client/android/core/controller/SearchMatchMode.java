// Stands in for the Scoreloop client library's SearchMatchMode (how a search condition matches its value).
package com.scoreloop.client.android.core.controller;

enum SearchMatchMode {
	EXACT
}
