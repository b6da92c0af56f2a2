package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.os.Bundle;

/**
 * The trading list of an instrument category, titled with the category's name (the trading data
 * holder has been set to the category before it opens).
 */
public class CosmosCategoryFragment extends MyTradingFragment {

    private static final String CATEGORY_TITLE = "category_title";

    public static CosmosCategoryFragment newInstance(String title) {
        CosmosCategoryFragment fragment = new CosmosCategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CATEGORY_TITLE, title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getTitle() {
        Bundle arguments = getArguments();
        String title = arguments == null ? null : arguments.getString(CATEGORY_TITLE);
        return title == null ? super.getTitle() : title;
    }
}
