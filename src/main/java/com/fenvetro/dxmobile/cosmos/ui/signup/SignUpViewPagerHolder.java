/*
 * Shows one sign-up page at a time in a frame container and keeps a step progress bar in step with
 * the sign-up data holder, which it listens to from construction. A change named as the page
 * number swaps the visible page, moves the bar, updates the activity title and sends analytics. A
 * content-update change rebuilds the page list from freshly initialised screen items and recreates
 * the bar while keeping its step. Each page is an inflated view whose tag holds the holder from
 * getCurrentHolder, and a view's index in the list is its step.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.ui.generic.CosmosAnalyticsManager;
import com.fenvetro.dxmobile.cosmos.ui.sms.event.UpdateActivityTitleEvent;
import com.kofigyan.stateprogressbar.StateProgressBar;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SignUpViewPagerHolder extends SimpleViewHolder {
    protected final UIEventListener listener;
    private final LayoutInflater inflater;
    private final LinearLayout progressBarContainer;
    private final Handler handler;
    private List<View> views = new ArrayList<>();
    private StateProgressBar signUpstateProgressBar;
    private FrameLayout container;

    public SignUpViewPagerHolder(Context context, View parent, UIEventListener listener) {
        super(context, parent, listener);
        this.listener = listener;
        this.inflater = LayoutInflater.from(getContext());
        getDataHolder().addListener(this);
        progressBarContainer = (LinearLayout) parent.findViewById(ViewIds.signUpProgressBarContainer);
        // Runs before container is assigned; it touches only the progress-bar container and, with
        // no bar yet, starts at state 1.
        initProgressBar();
        container = (FrameLayout) parent.findViewById(ViewIds.signUpPageContainer);
        // The no-argument Handler binds to the constructing thread's looper and is used to post
        // the screen-name analytics call.
        handler = new Handler();
    }

    /**
     * Walks the list while each page's screen title id matches the data holder's screen item at
     * the same index, inserts a page at the first mismatch or at the end, and recurses. With pages
     * [A, C] and items [A, B, C] it stops at index 1, inserts B, then finds all three matching and
     * stops at the count.
     */
    private void fillMissingViews() {
        int i = 0;
        while (i < views.size()) {
            SignUpScreenItem screenItem = getDataHolder().getScreenItem(i);
            // The cast requires getCurrentHolder to return a SignUpPageViewHolder, or the check
            // throws ClassCastException.
            if (((SignUpPageViewHolder) views.get(i).getTag()).getScreenTitleId() != screenItem.getScreenTitleId()) {
                break;
            }
            i++;
        }

        if (i < getDataHolder().getViewsCount()) {
            views.add(i, inflater.inflate(ResourceIds.signUpPage, null));
            // The holder is created after the insert, so it sees the list with the new page
            // already at its position.
            views.get(i).setTag(getCurrentHolder(views, i));

            fillMissingViews();
        }
    }

    protected String getStepTitle(int step) {
        return getContext().getString(getDataHolder().getScreenItem(step).getScreenTitleId());
    }

    private void initProgressBar() {
        progressBarContainer.removeAllViews();
        // Keeps the step across a rebuild: it reads the old bar's state number, or 1 when there is
        // no bar, and restores it on the new bar.
        int currentStep = signUpstateProgressBar != null ? signUpstateProgressBar.getCurrentStateNumber() : 1;
        LayoutInflater.from(getContext()).inflate(ResourceIds.signUpProgressBar, progressBarContainer);
        signUpstateProgressBar = (StateProgressBar) progressBarContainer.findViewById(ViewIds.signUpStateProgressBar);
        // values()[n - 1] picks the n-th state, so 4 registration steps give StateNumber.FOUR; a
        // count below 1 or above the enum's size throws ArrayIndexOutOfBoundsException.
        signUpstateProgressBar.setMaxStateNumber(StateProgressBar.StateNumber.values()[getDataHolder().getRegistrationSteps() - 1]);
        signUpstateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[currentStep - 1]);
    }

    protected void initPages() {
        for (int i = 0; i < getDataHolder().getViewsCount(); i++) {
            views.add(inflater.inflate(ResourceIds.signUpPage, null));
            views.get(i).setTag(getCurrentHolder(views, i));
        }
    }

    private void removeAllViews() {
        // A page's validators are kept under its step, the page's place in the list, as the data
        // holder validates the current step's.
        int step = 0;
        for (Iterator<View> iterator = views.iterator(); iterator.hasNext(); step++) {
            SignUpPageViewHolder viewHolder = (SignUpPageViewHolder) iterator.next().getTag();

            if (viewHolder != null) {
                getDataHolder().removeValidationListeners(step);
                getDataHolder().removeListener(viewHolder);
            }

            // Removes the page from the list only; a detached page still shown in the container is
            // replaced by the next setCurrentItem, because new pages have no parent.
            iterator.remove();
        }
    }

    private void setCurrentItem(int item) {
        // A page already attached is left alone, so repeated events for the same step do not
        // re-add it.
        if (views.get(item).getParent() == null) {
            container.removeAllViews();
            container.addView(views.get(item));
        }
    }

    private void updateProgress(int progress) {
        // Takes a zero-based page index, so page 0 maps to the first state, while initProgressBar
        // works with one-based state numbers.
        signUpstateProgressBar.setCurrentStateNumber(StateProgressBar.StateNumber.values()[progress]);
    }

    @Override
    public boolean onEvent(final UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            DataHolderChangedEvent changedEvent = (DataHolderChangedEvent) event;

            if ("sign_up_page_number_property".equals(changedEvent.getDataName())) {
                int currentPage = getDataHolder().getSignUpStep();
                // A step beyond the page list is ignored and the event is reported as not
                // consumed.
                if (currentPage >= getDataHolder().getViewsCount()) {
                    return false;
                }
                getApp().hideKeyboard(container);
                setCurrentItem(currentPage);
                updateProgress(currentPage);
                getPerformer().fireEvent(new UpdateActivityTitleEvent(SignUpViewPagerHolder.this, getStepTitle(currentPage)));
                sendAnalyticsEvents(currentPage);
            } else if ("UpdatePageContentEvent".equals(changedEvent.getDataName())) {
                updatePageContent();
                setCurrentItem(getDataHolder().getSignUpStep());
            }
        }
        // Always returns false, so other listeners still receive every event.
        return false;
    }

    protected void sendAnalyticsEvents(int currentPage) {
        CosmosAnalyticsManager analyticsManager = getApp().getVendorFactory().getAnalyticsManager();

        // currentPage is zero-based, so this step-1 tracking fires on the second page.
        if (currentPage == 1) {
            analyticsManager.trackFullRegistrationStep1();
        }
        analyticsManager.trackFullRegistrationStep(getDataHolder().getScreenItem(currentPage)
                .getGAStepNameId());

        // The value uses getSignUpStep() + 1, a one-based number: step 2 is formatted as 3.
        String ga4EventValue = getApp().getString(StringIds.signUpStepEventValue, getDataHolder().getSignUpStep() + 1);
        analyticsManager.trackEventsHubEvent(getApp().getString(StringIds.eventsHubCategory),
                getApp().getString(StringIds.signUpStepEventName), ga4EventValue, null);
        getApp().getVendorFactory().getAnalyticsManager().tracePerformance(getApp().getString(StringIds.signUpStepEventName), false, ga4EventValue);

        // The posted task reads getSignUpStep when it runs, not when it is posted, so it reports
        // whatever step is current by then.
        handler.post(() -> {
            String ga4ScreenEventValue = getApp().getString(StringIds.signUpStepScreenName, getDataHolder().getSignUpStep() + 1);
            analyticsManager.getFirebaseAnalyticsBuilder().withName(ga4ScreenEventValue).setCurrentScreen();
        });
    }

    protected void updatePageContent() {
        // Old pages lose their validators and listeners before the screen items are reset; with an
        // empty list, fillMissingViews then inserts every page one by one, and the bar is rebuilt
        // for the possibly new step count.
        removeAllViews();
        getDataHolder().clearScreenItems();
        getDataHolder().initScreenItems();
        fillMissingViews();
        initProgressBar();
    }

    protected abstract SignUpDataHolder getDataHolder();

    public abstract GenericViewHolder getCurrentHolder(List<View> views, int newPosition);

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }
}
