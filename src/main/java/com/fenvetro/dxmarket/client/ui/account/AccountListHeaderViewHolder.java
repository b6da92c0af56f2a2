package com.fenvetro.dxmarket.client.ui.account;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.list.PinnedHeaderViewHolder;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.ViewIds;

public class AccountListHeaderViewHolder implements PinnedHeaderViewHolder {

    private View header;
    private TextView t1;
    private TextView t2;

    @Override
    public void init(Context context, View view) {
        header = view.findViewById(ViewIds.accountListHeader);
        t1 = (TextView)view.findViewById(ViewIds.accountListHeaderFirstText);
        t2 = (TextView)view.findViewById(ViewIds.accountListHeaderSecondText);

    }

    @Override
    public void setOpaque(int opaque) {
        // Background and both texts get the same opacity, so the pinned header fades as one unit.
        UIUtils.setBackgroundAlpha(opaque, header);
        UIUtils.setTextViewOpaque(t1, opaque);
        UIUtils.setTextViewOpaque(t2, opaque);
    }

    @Override
    public void setSectionItem(Object item) {

    }

}
