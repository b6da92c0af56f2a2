/*
 * Two date-range choices, each carrying the string resource id that callers read to show its
 * label.
 */
package com.fenvetro.dxmobile.cosmos.enums;

import app.resources.StringIds;

public enum DateOptions {
	ALL(StringIds.dateOptionAll),
	SELECTED(StringIds.dateOptionSelected);

	private final int stringResId;

	DateOptions(int stringResId) {

		this.stringResId = stringResId;
	}

	public int getStringResId() {
		return stringResId;
	}
}
