/*
 * Pairs a field name with a sort direction, e.g. login ascending in UserGameBuddiesRequest.
 */
package com.scoreloop.client.android.core.controller;

final class SearchOrder
{
    final String     name;
    final SortOrder order;

    public SearchOrder(String name, SortOrder order)
    {
    	this.name = name;
        this.order = order;
    }
}
