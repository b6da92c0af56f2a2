/*
 * Pinned section header for the navigation list: init keeps the row view and its text view,
 * setOpaque adjusts the row background alpha, and setSectionItem shows the section title.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.list.PinnedHeaderViewHolder;
import com.fenvetro.dxmarket.client.util.UIUtils;

import app.resources.ViewIds;

public class NavigationHeaderViewHolder implements PinnedHeaderViewHolder {
    private TextView headerText;
    private View content;

    @Override
    public void init(Context context, View view) {
        // init must run before setOpaque or setSectionItem, which use these fields.
        content = view;
        headerText = (TextView)view.findViewById(ViewIds.headerText);
    }

    @Override
    public void setOpaque(int alpha) {
        UIUtils.setBackgroundAlpha(alpha, content);
    }

    @Override
    public void setSectionItem(Object item) {
        // The section item must be a CharSequence; any other type fails this cast.
        headerText.setText((CharSequence)item);
    }
}
