/*
 * Runs the trading screen. It handles screen events in its own processor before the superclass
 * sees them, and turns order-cancel and position-close response updates into loading indications
 * and error messages. It watches device orientation through the application gyroscope. In
 * landscape, with an instrument selected, it registers the chart and trading data holders as
 * shared holders. onCreate builds the orientation observer, onActivityCreated creates the
 * indication model and message bar that the observer and listeners use, and onResume subscribes
 * the observer and schedules login messages, which onPause undoes. The trading data holder is
 * saved into, and restored from, the instance state bundle.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.order.OrderIssueResponseTO;
import com.fenvetro.dxmarket.api.position.PositionActionResponseTO;
import com.fenvetro.dxmarket.client.ui.generic.DefaultIndicationTypes;
import com.fenvetro.dxmarket.client.ui.generic.IndicationModel;
import com.fenvetro.dxmarket.client.ui.generic.ModalProgressViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;
import com.fenvetro.dxmarket.client.ui.generic.controller.IndicationViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarHelper;
import com.fenvetro.dxmarket.client.ui.quote.details.Gyroscope;
import com.fenvetro.dxmarket.client.ui.quote.event.OpenQuotesDetailsEvent;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.DefaultCosmosEventProcessor;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingDataHolder;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingUtils;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.MyTradingViewController;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.TradingInstrumentsListView;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowChartPromptEvent;
import com.fenvetro.dxmobile.cosmos.ui.mytrading.event.ShowcaseFinishedEvent;
import com.fenvetro.dxmobile.cosmos.ui.order.action.CancelOrderAction;
import com.fenvetro.dxmobile.cosmos.ui.position.details.action.PositionCloseAction;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

import app.binding.adapters.DataHolders;
import app.resources.AppBooleans;
import app.resources.ResourceIds;
import app.resources.StringIds;

import java.util.ArrayList;

import net.simonvt.messagebar.MessageBar;

import ua.gartevan.cosmos.old.features.connectors.helpers.UIConnectorActivity;

public class MyTradingFragment extends ViewControllerFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the trading holder's saved state and
     * onCreate looks it up again.
     */
    private static final String MY_TRADING_HOLDER_KEY = "MTDH";
    /**
     * User preference key, read with a default of true. It is set to false once the chart prompt
     * is shown, so the prompt appears at most once for a given preference store.
     */
    private static final String CHART_PROMPT = ".chart_prompt";

    private Handler handler = new Handler();
    private MessageBar messageBar;

    private Gyroscope.IObserver gyroscopeObserver;
    /**
     * Set by activity result code 100. While true, landscape readings are not acted on, until the
     * observer sees a non-landscape orientation and clears it.
     */
    private boolean ignoreOrientationUntilBackToPortrait;
    private PositionCloseAction positionCloseAction;
    private CancelOrderAction cancelOrderAction;
    private IndicationModel dialogHolder;
    /**
     * Event deferred from onActivityResult. The next onResume fires it and clears it, and skips
     * the gyroscope subscription for that resume.
     */
    private UIEvent eventToThrow;

    /**
     * Consulted before the superclass in onEvent. Returning true here keeps an event from reaching
     * super.onEvent.
     */
    private UIEventProcessor processor = new DefaultCosmosEventProcessor() {

        @Override
        public boolean process(ShowChartPromptEvent event) {
            SharedPreferences prefs = MyTradingFragment.this.getApp().getUserSharedPreferences();

            // All three must hold: full-screen chart not disabled in resources, prompt not shown
            // yet, and the fullscreen chart holder allowing full screen.
            if (!MyTradingFragment.this.getResources().getBoolean(AppBooleans.fullScreenChartDisabled) && prefs.getBoolean(CHART_PROMPT, true)
                    && DataHolders.Companion.getFullscreenChartDataHolder(MyTradingFragment.this.getApp()).isAllowFullScreen()) {
                // The flag is written before the message is shown, so a later prompt event finds
                // false and does nothing.
                prefs.edit().putBoolean(CHART_PROMPT, false).apply();
                messageBar.show(MyTradingFragment.this.getString(StringIds.chartPromptMessage));
            }
            return true;
        }

        @Override
        public boolean process(ShowcaseFinishedEvent event) {
            // The chart prompt is attempted first, through this fragment's own processor. Then a
            // new ShowcaseFinishedEvent from this fragment is passed to the performer.
            MyTradingFragment.this.onEvent(new ShowChartPromptEvent(MyTradingFragment.this));
            MyTradingFragment.this.getPerformer().fireEvent(new ShowcaseFinishedEvent(MyTradingFragment.this));
            return true;
        }

        @Override
        public boolean process(TradingInstrumentsListView.MyTradingListClickedEvent event) {
            // Stores the tapped quote's instrument in the shared trading holder. The orientation
            // observer compares this value with InstrumentTO.EMPTY to decide whether an instrument
            // is selected.
            DataHolders.Companion.getMyTradingDataHolder(MyTradingFragment.this.getApp()).setInstrumentTO(event.getItemClicked().getQuote().getInstrument());
            return true;
        }

        @Override
        public boolean process(DataHolderRequest request) {
            // Only requests for the trading holder are handled here. A new request with this
            // fragment as source goes through the performer, and the holder it comes back with is
            // copied into the original request. Any other holder class falls through to the
            // default processing.
            if (request.getHolderClass() == MyTradingDataHolder.class) {
                DataHolderRequest myTradingRequest = new DataHolderRequest(MyTradingFragment.this, MyTradingDataHolder.class);
                MyTradingFragment.this.getPerformer().fireEvent(myTradingRequest);
                request.setHolder(myTradingRequest.getHolder());
                return true;
            }
            return super.process(request);
        }
    };

    /**
     * Reacts to an order-cancel response live object. Not-up-to-date shows the cancel loading
     * indication, and up-to-date or inactive hides it. A data change first drops any pending
     * action dialogs, then reports the error.
     */
    private LiveObjectListener cancelListener = new LiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            stopActions();
            OrderIssueResponseTO orderResponse = (OrderIssueResponseTO) liveObject.getCurrent();
            // Only a non-empty error text is shown, titled with the order-cancel error string.
            if (!orderResponse.getError().isEmpty()) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getActivity())
                        .showMessage(getString(StringIds.orderCancelErrorTitle), orderResponse.getError());
            }
        }

        @Override
        public void becomeNotUpToDate(LiveObject liveObject) {
            dialogHolder.show(DefaultIndicationTypes.ORDER_CANCEL_LOADING);
        }

        @Override
        public void becomeUpToDate(LiveObject liveObject) {
            dialogHolder.hide(DefaultIndicationTypes.ORDER_CANCEL_LOADING);
        }

        @Override
        public void becomeInactive(LiveObject liveObject) {
            dialogHolder.hide(DefaultIndicationTypes.ORDER_CANCEL_LOADING);
        }
    };
    /**
     * Same pattern as the cancel listener, but for position-close responses, with their own
     * indication type and error title.
     */
    private LiveObjectListener closeListener = new LiveObjectListener() {
        @Override
        public void dataChanged(LiveObject liveObject) {
            stopActions();
            PositionActionResponseTO response = (PositionActionResponseTO) liveObject.getCurrent();
            if (!response.getError().isEmpty()) {
                getApp().getVendorFactory().newDefaultMessageDisplayer(getActivity())
                        .showMessage(getString(StringIds.positionCloseErrorTitle), response.getError());
            }
        }

        @Override
        public void becomeNotUpToDate(LiveObject liveObject) {
            dialogHolder.show(DefaultIndicationTypes.POSITION_CLOSE_LOADING);
        }

        @Override
        public void becomeUpToDate(LiveObject liveObject) {
            dialogHolder.hide(DefaultIndicationTypes.POSITION_CLOSE_LOADING);
        }

        @Override
        public void becomeInactive(LiveObject liveObject) {
            dialogHolder.hide(DefaultIndicationTypes.POSITION_CLOSE_LOADING);
        }
    };
    /**
     * Posted one second after each resume and removed on pause. It acts only while the fragment is
     * visible: it focuses the view and asks the host's dialog manager to run its action. The host
     * must be a UIConnectorActivity, and a NullPointerException on this path is ignored.
     */
    Runnable loginMessagesRunnable = () -> {
        try {
            if (isVisible()) {
                getView().requestFocus();
                ((UIConnectorActivity) getActivity()).getDialogs().getManager().executeAction();
            }
        } catch (NullPointerException e) {
        }
    };

    private ActionBarHelper getActionBarHelper() {
        // The host activity must be an AbstractActionBarActivity, or this cast throws.
        return ((AbstractActionBarActivity) MyTradingFragment.this.getActivity()).getActionBarHelper();
    }

    @Override
    protected int getActionBarTitleId() {
        return StringIds.myTradingTitle;
    }

    @Override
    public boolean isShowCustomView() {
        // Uses the same main-screen test as onStart, based on the trading holder's state.
        return MyTradingUtils.isMainScreen(DataHolders.Companion.getMyTradingDataHolder(getApp()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 arms the orientation-ignore flag. Code 104 defers opening quote details, for
        // the chart holder's current instrument, until the next onResume. Other codes change
        // nothing.
        if (resultCode == 100) {
            ignoreOrientationUntilBackToPortrait = true;
        } else if (resultCode == 104) {
            eventToThrow = new OpenQuotesDetailsEvent(this,
                    DataHolders.Companion.getChartDataHolder(getApp()).getParams().getInstrument());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the observer and flags survive rotation.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);

        // Restores the trading holder only when the bundle has the key. A first creation passes a
        // null bundle and skips this.
        if (savedInstanceState != null && savedInstanceState.containsKey(MY_TRADING_HOLDER_KEY)) {
            DataHolders.Companion.getMyTradingDataHolder(getApp()).restore(savedInstanceState.getBundle(MY_TRADING_HOLDER_KEY));
        }

        // Each creation resets the favorites trading live object to an empty instrument list.
        ArrayList<InstrumentTO> items = new ArrayList<InstrumentTO>();
        final ListTO empty = new ListTO(items);
        MyTradingUtils.getTradingLO(getApp().getRegistry(), TradingInstrumentsTypeEnum.FAVORITES).setInstruments(empty);

        // Example: after result code 100 the flag is true. Landscape readings pass the first
        // check, but the final condition stops them. The first portrait reading clears the flag
        // and returns. The next landscape reading, with full screen allowed, can then share the
        // holders.
        gyroscopeObserver = orientation -> {

            // we want to temporary ignore orientation
            // until user explicitly changed orientation
            // to portrait.
            if (ignoreOrientationUntilBackToPortrait && orientation != Configuration.ORIENTATION_LANDSCAPE) {
                ignoreOrientationUntilBackToPortrait = false;
                return;
            }

            // Nothing happens when full screen isn't allowed or is disabled in resources, whatever
            // the orientation.
            if (!DataHolders.Companion.getFullscreenChartDataHolder(getApp()).isAllowFullScreen() || getResources().getBoolean(AppBooleans.fullScreenChartDisabled)) {
                return;
            }
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                final boolean instrumentSelected = !InstrumentTO.EMPTY.equals(DataHolders.Companion.getMyTradingDataHolder(getApp()).getInstrument());
                // Requires the view to exist and be shown, an instrument to be selected, and no
                // indication on screen. dialogHolder and messageBar come from onActivityCreated,
                // which runs before onResume subscribes this observer.
                if (getView() != null && getView().isShown() && instrumentSelected && !dialogHolder.isIndicationShown() && !ignoreOrientationUntilBackToPortrait) {
                    // The message bar is cleared before the holders are shared, so a chart prompt
                    // does not stay on screen.
                    messageBar.clear(true);
                    getApp().addSharedHolder(DataHolders.Companion.getChartDataHolder(getApp()));
                    getApp().addSharedHolder(DataHolders.Companion.getMyTradingDataHolder(getApp()));
                }
            }
        };
        getActionBarHelper().updateTitleText(StringIds.myTradingActionBarTitle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs for each host activity, so the indication model and message bar are bound to the
        // current activity.
        final CosmosApplication application = getApp();
        // Must exist before either response listener or the gyroscope handler runs, because all of
        // them use it. Created again for each host activity.
        dialogHolder = new IndicationModel(application,
                application.getVendorFactory().newModalProgressViewHolder(getActivity(),
                        new ModalProgressViewHolder.DefaultPerformerListener(
                                getPerformer())));

        // The event processor and the gyroscope handler both use this, so it is created for
        // each host activity.
        messageBar = new MessageBar(this.getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The controller is torn down together with the view. The retained fragment instance, with
        // its flags, outlives the view.
        getViewController().onDestroy();
    }


    @Override
    public boolean onEvent(UIEvent event) {
        // The superclass sees the event only when the processor returns false.
        return event.processBy(processor) || super.onEvent(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        CosmosApplication application = getApp();
        // Pairs with the subscription in onResume. It is still called when that resume fired a
        // deferred event instead of subscribing.
        application.getGyroscope().dispose(gyroscopeObserver);
        handler.removeCallbacks(loginMessagesRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either a deferred event is fired or the observer is subscribed, never both in one
        // resume.
        if (eventToThrow != null) {
            getPerformer().fireEvent(eventToThrow);
            eventToThrow = null;
        } else {
            CosmosApplication application = getApp();
            application.getGyroscope().subscribe(gyroscopeObserver);
        }

        getActivity().setTitle(MyTradingUtils.getTitle(
                DataHolders.Companion.getMyTradingDataHolder(getApp()), getActivity()));

        // Each resume asks the user info live object for a state machine update.
        UserInfoLO.getInstance(getApp().getRegistry()).requestStateMachineUpdate();
        // login messages are shown after a one second delay
        handler.postDelayed(loginMessagesRunnable, 1000);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every instance-state save; restored in onCreate.
        outState.putBundle(MY_TRADING_HOLDER_KEY, DataHolders.Companion.getMyTradingDataHolder(getApp()).save());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Custom action bar view for the main screen.
        if (MyTradingUtils.isMainScreen(DataHolders.Companion.getMyTradingDataHolder(getApp()))) {
            // A fresh custom view is inflated on each start. The brand font from assets is applied
            // only when the root view is a TextView.
            View customView = LayoutInflater.from(getActivity()).inflate(ResourceIds.actionBarCustomView, null);
            if (customView instanceof TextView) {
                Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/brandon.ttf");
                ((TextView) customView).setTypeface(typeface);
            }
            getActionBarHelper().setCustomView(customView, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected CosmosApplication getApp() {
        CosmosApplication app = (CosmosApplication) super.getApp();
        return app != null ? app : null;
    }

    @Override
    protected IndicationViewController newViewController() {
        return new MyTradingViewController(getActivity());
    }

    /**
     * Dismisses the confirmation dialog of any pending close or cancel action and drops the
     * reference. Both response listeners call it before handling data.
     */
    private void stopActions() {
        if (positionCloseAction != null) {
            positionCloseAction.dismissConfirmationDialog();
            positionCloseAction = null;
        }
        if (cancelOrderAction != null) {
            cancelOrderAction.dismissConfirmationDialog();
            cancelOrderAction = null;
        }
    }

}
