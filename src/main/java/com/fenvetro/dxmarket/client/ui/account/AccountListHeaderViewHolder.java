/*
 * Binds the pinned header of the account list. init looks up the header view and its two text
 * views, and setOpaque then applies one alpha to the background and to both texts. init must run
 * before setOpaque because the fields stay null until then. setSectionItem ignores its item, so
 * the header content never changes between sections.
 */
package com.fenvetro.dxmarket.client.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.list.PinnedHeaderViewHolder;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.ViewIds;

public class AccountListHeaderViewHolder implements PinnedHeaderViewHolder {

    private View header;
    private TextView firstText;
    private TextView secondText;

    @Override
    public void init(Context context, View view) {
        header = view.findViewById(ViewIds.accountListHeader);
        firstText = view.findViewById(ViewIds.accountListHeaderFirstText);
        secondText = view.findViewById(ViewIds.accountListHeaderSecondText);

    }

    @Override
    public void setOpaque(int opaque) {
        UIUtils.setBackgroundAlpha(opaque, header);
        UIUtils.setTextViewOpaque(firstText, opaque);
        UIUtils.setTextViewOpaque(secondText, opaque);
    }

    @Override
    public void setSectionItem(Object item) {

    }

}
