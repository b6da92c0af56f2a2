package com.fenvetro.dxmarket.client.ui.generic.activity;

/** Gets the back presses first; returns true when it consumed one. */
public interface OnBackPressedListener {

    boolean onBackPressed();
}
