package com.fenvetro.dxmobile.cosmos.ui.leverage;

import android.view.View;

/**
 * Told when the question mark of a leverage row is clicked: the leverage shown and its ratio.
 */
public interface OnQuestionMarkClickListener {
    void onQuestionMarkClick(View view, String value, long ratio);
}
