package com.fenvetro.dxmobile.cosmos.ui.leverage;

import android.view.View;

/**
 * Told when a leverage row is clicked.
 */
public interface OnLeverageItemClickListener {
    void onLeverageItemClicked(View view, LeverageItemWrapper itemWrapper, int position);
}
