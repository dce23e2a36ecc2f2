/*
 * Two plain modes, QUERY and SHOW, with no behaviour of their own.
 */
package com.scoreloop.client.android.core.controller;

enum QueryShowMode {
	QUERY, SHOW
}
