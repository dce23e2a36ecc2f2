/*
 * Sort directions whose toString yields a short keyword, e.g. DESCENDING prints "DESC".
 */
package com.scoreloop.client.android.core.controller;

enum SortOrder {
    ASCENDING("ASC"), DESCENDING("DESC");

    private final String keyword;

    SortOrder(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final String toString() {
        return keyword;
    }
}
