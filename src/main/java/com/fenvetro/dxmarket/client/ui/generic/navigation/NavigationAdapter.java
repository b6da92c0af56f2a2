/*
 * Builds the navigation menu rows in two kinds. Entries that are not NavigationItem objects, null
 * included, are section titles drawn as plain TextViews; all other entries go through the base
 * adapter, whose row holder comes from the vendor factory. The view-type methods keep the two
 * kinds in separate recycling pools, and section rows are not clickable.
 */
package com.fenvetro.dxmarket.client.ui.generic.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;

/**
 * The navigation menu's adapter: its items are made into rows by the vendor's navigation item
 * view holder; an entry that is not a NavigationItem is a section title, shown when visible.
 */
public class NavigationAdapter extends GenericListAdapter<NavigationItem> {

    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NavigationAdapter(Context context, int layoutId, UIEventListener listener) {
        super(context, layoutId, listener);
    }

    protected Handler getHandler() {
        return handler;
    }

    /** Whether the section's title row is shown. */
    protected boolean visibleSection(Object section) {
        // Hides the title of a null section by default; subclasses can hide others.
        return section != null;
    }

    @Override
    protected GenericViewHolder<? extends NavigationItem> newViewHolder(Context context, View view, UIEventListener listener) {
        return getApp().getVendorFactory().newNavigationItemViewHolder(context, view, listener);
    }

    @Override
    public int getViewTypeCount() {
        // The ListView recycles each view type separately, so a section view is never handed to an
        // item row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for section rows and 0 for item rows, both below getViewTypeCount's 2 as
        // Android requires.
        return isSection(position) ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section rows cannot be tapped, so taps go only to navigation items.
        return !isSection(position);
    }

    private boolean isSection(int position) {
        // A null entry counts as a section, because instanceof is false for null.
        return !(((Object) getItem(position)) instanceof NavigationItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isSection(position)) {
            // Item rows use the holder and row layout set up by the base class.
            return super.getView(position, convertView, parent);
        }
        // Reuses the convertView only when it is already a TextView, as section rows are.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        Object section = getItem(position);
        // A null section becomes the text "null", but visibleSection hides it by default.
        title.setText(String.valueOf(section));
        title.setVisibility(visibleSection(section) ? View.VISIBLE : View.GONE);
        return title;
    }
}
