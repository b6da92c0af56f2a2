/*
 * Navigation list that takes its divider, adapter and click event from the application's vendor
 * factory and names default layouts for its rows and section headers.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;
import com.fenvetro.dxmarket.client.ui.generic.navigation.event.NavigationListClickedEvent;

import resources.DimenRes;

public class NavigationListView extends GenericListView<NavigationItem> {

    public NavigationListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The divider drawable is chosen by the vendor factory, while its height comes from a
        // shared dimension.
        setDivider(context.getResources().getDrawable(getApp().getVendorFactory().getNavigationListItemDivider()));
        // getDimension returns a float in pixels; the cast truncates any fraction.
        setDividerHeight((int)context.getResources().getDimension(DimenRes.dividerHeight));
        // A transparent cache color hint stops the list drawing a solid background while
        // scrolling.
        setCacheColorHint(context.getResources().getColor(android.R.color.transparent));

    }

    @Override
    public GenericListAdapter<NavigationItem> newAdapter(int headerResId) {
        // The adapter receives this list as well as the header layout id.
        return getApp().getVendorFactory().newNavigationAdapter(getContext(), headerResId, this);
    }

    @Override
    protected com.fenvetro.dxmarket.client.ui.generic.list.GenericListView.UIListClickedEvent<NavigationItem> newUIListClickedEvent(
            NavigationItem item, int index) {
        // Clicks produce a navigation-specific event that carries the item and its position.
        return new NavigationListClickedEvent(this, item, index);
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        return "navigation_item_layout";
    }

    @Override
    protected String getDefaultSectionHeaderLayoutName() {
        return "list_item_header";
    }
}
