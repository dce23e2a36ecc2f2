/*
 * Tracks paging over a list fetched one page at a time. setLocation fixes the range to request,
 * and getRequestedCount asks for one item more than a page. setItems uses that extra item to tell
 * whether a next page exists, then trims it off. Methods that read the range need setLocation to
 * be called first.
 */
package com.scoreloop.client.android.core.controller;

import com.scoreloop.client.android.core.model.Range;

import java.util.Collections;
import java.util.List;

final class PagedListState {
	
	boolean _hasNext = true;
	boolean _hasPrevious = false;
	Range   _lastRequestedRange = null;
	List	_list = Collections.emptyList();
	int		_rangeLength = 25;

	final void requireRange() {
		if (!hasRange()) {
			throw new IllegalStateException("_lastRequestedRange must not be null");
		}
	}
	
	public final void setLocation(int location) {
		_lastRequestedRange = new Range(location, _rangeLength);
	}

	public final void setItems(List items) {
		requireRange();
		_hasPrevious = (_lastRequestedRange.getLocation() > 0);
		// e.g. with length 25, receiving 26 items sets hasNext true, and the loop trims the list
		// back to 25.
		_hasNext = items.size() > _lastRequestedRange.getLength();
		// Removes from the passed list itself, so that list must be modifiable.
		while (items.size() > _lastRequestedRange.getLength()) {
			items.remove(items.size() - 1);
		}
		_list = Collections.unmodifiableList(items);
	}

	public final int getRequestedCount() {
		requireRange();
		// The one extra item lets setItems detect a next page.
		return _lastRequestedRange.getLength() + 1;
	}

	public final void setPageSize(int pageSize) {
		// Only 1 to 100 are accepted; the new size applies to ranges set afterwards.
		if (pageSize <= 0 || pageSize > 100) {
			throw new IllegalArgumentException("invalid range length: must be within [1..100]");
		}
		_rangeLength = pageSize;
	}

	public final boolean hasRange() {
		return _lastRequestedRange != null;
	}

	public final int getEndIndex() {
		requireRange();
		// Index just past the last item held; e.g. location 50 with 25 items gives 75.
		return _lastRequestedRange.getLocation() + _list.size();
	}

	public final int getPreviousLocation() {
		requireRange();
		// Clamped at 0; e.g. location 10 with page size 25 gives 0, not -15.
		return Math.max(0, _lastRequestedRange.getLocation() - _rangeLength);
	}
	
}
