/*
 * Builds a tabbed screen from a ViewPager and ViewPagerTabs, with an optional empty-content layout
 * supplied by a subclass. onCreateView inflates the base layout, wires the subclass adapter to the
 * pager and tabs, and registers the fragment as a listener on the adapter's performer. Live-object
 * callbacks hide the default indication. Resume and pause add and remove the application-state
 * listener and refresh the empty state through the holder.
 */
package com.fenvetro.dxmarket.client.ui.generic.list.spinner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.astuetz.viewpagertabs.ViewPagerTabs;
import com.astuetz.viewpagertabs.a_2;
import com.fenvetro.dxmarket.client.application.ApplicationStateHolder;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.UIUtils;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.resources.DrawableRes;
import app.resources.ResourceIds;
import app.resources.ViewIds;

public abstract class GenericTabbedFragment extends GenericFragment implements LiveObjectListener, ApplicationStateListener {
    private a_2 adapter;
    private ViewPagerTabs tabs;
    private ViewPager pager;
    private EmptyContainerViewHolder emptyHolder;

    /**
     * Returned by getContentViewIds, so the pager and tabs are the views the base fragment treats
     * as content.
     */
    private final int [] contentIds = {ViewIds.pager, ViewIds.pagerTabs};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the returned view carries no layout params from the
        // container.
        View baseView = inflater.inflate(ResourceIds.tabbedFragmentLayout, null);

        String emptyContentResId = getEmptyDataLayoutName();
        // Only when a subclass names an empty layout is it added and a holder built; otherwise
        // emptyHolder stays null and updateEmptyState does nothing.
        if (emptyContentResId != null) {
            ViewGroup emptyContent = (ViewGroup)baseView.findViewById(ViewIds.emptyContent);
            View contentView = inflater.inflate(UIUtils.getResourceId(getActivity(), emptyContentResId, "layout"), null);
            emptyContent.addView(contentView);

            // The default newEmptyContainerHolder returns null, so a subclass that names an empty
            // layout also has to override this factory to get empty-state switching.
            emptyHolder = newEmptyContainerHolder(getActivity(), baseView, this);
        }

        pager = (ViewPager)baseView.findViewById(ViewIds.pager);
        pager.setBackgroundResource(DrawableRes.pagerBackground);
        tabs = (ViewPagerTabs)baseView.findViewById(ViewIds.pagerTabs);
        adapter = newViewPagerAdapter(getActivity());
        // The listener added here is removed in onDestroyView, keeping registration tied to the
        // view's lifetime.
        adapter.getPerformer().addListener(this);

        pager.setAdapter(adapter);
        // Tabs are bound to the pager before the adapter receives them, and the starting page is
        // selected last, once adapter, pager and tabs are all connected.
        tabs.setViewPager(pager);
        adapter.setTabs(tabs);

        pager.setCurrentItem(adapter.getStartPosition());
        return baseView;
    }

    protected abstract a_2 newViewPagerAdapter(Context context);

    @Override
    protected int[] getContentViewIds() {
        return contentIds;
    }

    @Override
    public void becomeInactive(LiveObject liveObject) {
        getIndicationManager().hideDefaultIndication();
    }

    @Override
    public void becomeNotUpToDate(LiveObject liveObject) {
    }

    @Override
    public void becomeUpToDate(LiveObject liveObject) {
        getIndicationManager().hideDefaultIndication();
    }

    @Override
    public void dataChanged(LiveObject liveObject) {
        getIndicationManager().hideDefaultIndication();
    }

    @Override
    public void onPause() {
        super.onPause();
        // State changes therefore reach this fragment only between onResume and onPause.
        getApp().getState().removeStateListener(this);
        updateEmptyState();
    }

    @Override
    public void onResume() {
        super.onResume();
        getApp().getState().addStateListener(this);
        updateEmptyState();
    }

    @Override
    public void onDestroyView() {
        // adapter is null if onCreateView never ran, so removal is skipped in that case.
        if (adapter != null) {
            adapter.getPerformer().removeListener(this);
        }
        super.onDestroyView();
    }

    public a_2 getAdapter() {
        return adapter;
    }

    protected ViewPager getPager() {
        return pager;
    }

    protected String getEmptyDataLayoutName() {
        return null;
    }

    @Override
    public void stateChanged(int oldState, int newState) {
        // The empty state is refreshed only when the authentication part of the state is
        // unchanged; a transition that changes it skips this refresh.
        if (ApplicationStateHolder.getAuthState(newState) == ApplicationStateHolder.getAuthState(oldState))
            updateEmptyState();
    }

    protected void updateEmptyState() {
        if (emptyHolder != null) {
            emptyHolder.setDataFromObject(getIndicationManager());
        }
    }

    protected EmptyContainerViewHolder newEmptyContainerHolder(Context context, View rootView, UIEventListener event) {
        return null;
    }
}
