/*
 * Four entity kinds: buddy, community, game and user.
 */
package com.scoreloop.client.android.core.controller;

enum EntityType {
	BUDDY, COMMUNITY, GAME, USER;
}
