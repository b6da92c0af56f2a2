/*
 * Builds its view in code: a ScrollView holding one TextView with the localization service's
 * spread rebate terms, parsed from HTML. Link taps in the text are enabled.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.clicktrades.android.R;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.util.Utils;

/**
 * The terms of the spread rebate the account earns (the brand's localized text, with the link to
 * the investment services agreement).
 */
public class SpreadRebateFragment extends GenericFragment {

    @Override
    protected int getActionBarTitleId() {
        return R.string.spread_rebate_title;
    }

    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        TextView terms = new TextView(getActivity());
        // Utils.fromHtml turns the localized markup into styled text, so its links become spans.
        terms.setText(Utils.fromHtml(getApp().getLocalizationService().getMyAccSpreadRebateSTerms()));
        // Without LinkMovementMethod, the link spans would show but ignore taps.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
        // The ScrollView has this single child, so long terms scroll rather than being cut off.
        scrollView.addView(terms);
        return scrollView;
    }
}
