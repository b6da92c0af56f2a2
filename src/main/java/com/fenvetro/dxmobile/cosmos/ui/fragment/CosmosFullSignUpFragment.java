/*
 * Hosts the full sign-up flow, whose title comes from the screen item for the current step in the
 * shared full sign-up data holder. UI events go first to a local processor and reach super.onEvent
 * only if it returns false. That processor closes the fragment on a markets close-screen event and
 * applies title updates to the activity. While the view exists the window resizes for the soft
 * keyboard. Each start fires an event to show the action bar.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarShowEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.auth.event.MarketsCloseScreenEvent;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.signup.full.FullSignUpViewController;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;

import app.binding.adapters.DataHolders;

public class CosmosFullSignUpFragment extends ViewControllerFragment {

    /**
     * Handles close-screen and title events, and leaves all other events to the default
     * processor's handling.
     */
    private DefaultCosmosEventProcessor processor = new DefaultCosmosEventProcessor() {
        @Override
        public boolean process(MarketsCloseScreenEvent event) {
            // Closes by firing a CloseFragmentEvent through the performer rather than detaching
            // directly.
            getPerformer().fireEvent(new CloseFragmentEvent(this, true));
            return true;
        }

        @Override
        public boolean process(UpdateActivityTitleEvent event) {
            // Returning false when detached lets super.onEvent see the title event.
            if (getActivity() == null) {
                return false;
            }
            getActivity().setTitle(event.getTitle());
            return true;
        }
    };

    @Override
    protected int getActionBarTitleId() {
        // Read at the time it is called, so the title follows the step the holder currently holds,
        // for example the screen item of step 2.
        return getDataHolder().getScreenItem(getDataHolder().getSignUpStep()).getScreenTitleId();
    }

    /**
     * Looked up from the application on every call, so it is shared app-level state and not owned
     * by this fragment.
     */
    public FullSignUpDataHolder getDataHolder() {
        return DataHolders.Companion.getFullSignUpDataHolder(getApp());
    }

    @Override
    protected ViewController newViewController() {
        return new FullSignUpViewController(getActivity());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created first, then the window mode is changed.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Resize the layout while the soft keyboard is shown.
        Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Switch the window back to panning for the soft keyboard.
        Activity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes home through the activity's back handling and returns true so the base
            // handler does not act on it too.
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fired on every start, so the action bar is shown again when the screen comes back.
        getPerformer().fireEvent(new ActionBarShowEvent(this));
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

}
