/*
 * Switches a tabbed screen between its pager with tabs and an empty-content view, based on what a
 * subclass reports from isEmpty. setDataFromObject always records the intended state as a tag on
 * all three views. It changes their visibility only when the given indication manager is not
 * showing an indication, so a visible indication is never replaced by the pager or the empty view.
 */
package com.fenvetro.dxmarket.client.ui.generic.list.spinner;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.IndicationManager;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

import app.resources.ViewIds;

public abstract class EmptyContainerViewHolder extends GenericViewHolder<IndicationManager> {
    private final View pagerTabs;
    private final View pager;
    private final View emptyContent;

    public EmptyContainerViewHolder(Context context, View rootView, UIEventListener uiEventListener) {
        super(context, rootView, uiEventListener);
        pagerTabs = rootView.findViewById(ViewIds.pagerTabs);
        pager = rootView.findViewById(ViewIds.pager);
        emptyContent = rootView.findViewById(ViewIds.emptyContent);
    }

    @Override
    public final void setDataFromObject(IndicationManager indicationManager) {
        // The tags are written even when visibility is left alone, so the intended state is still
        // recorded while an indication covers the views.
        boolean empty = isEmpty();
        pagerTabs.setTag(ViewIds.emptyTag, !empty);
        pager.setTag(ViewIds.emptyTag, !empty);
        emptyContent.setTag(ViewIds.emptyTag, empty);
        // Example: with isEmpty true and no indication shown, tabs and pager become GONE and the
        // empty view VISIBLE; with an indication shown, only the tags change.
        if (!indicationManager.isIndicationShown()) {
            pagerTabs.setVisibility(empty ? View.GONE : View.VISIBLE);
            pager.setVisibility(empty ? View.GONE : View.VISIBLE);
            emptyContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    public abstract boolean isEmpty();
}
