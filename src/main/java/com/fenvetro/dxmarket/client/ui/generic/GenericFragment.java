/*
 * Base fragment that wraps a subclass's content in a shared layout with progress and message
 * views, and routes UI events through its own FIFO performer. Each incoming event goes first to an
 * inner processor, which answers data-holder requests from the fragment's cache and hands other
 * events to the indication manager. Anything the processor declines is forwarded through the
 * performer. The indication manager is built in onCreate and reads the content, progress and
 * message views back from this fragment. Lifecycle callbacks can register the host activity as a
 * performer listener, and they keep the host's action bar visibility, logo and title in step with
 * the subclass's settings.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.resources.ResourceIds;
import app.resources.ViewIds;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.conf.data.DataHoldersCache;
import com.fenvetro.dxmarket.client.conf.data.DefaultDataHoldersCache;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.FifoUIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformerHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;
import com.fenvetro.dxmarket.client.ui.generic.event.common.InvalidateOptionsMenuEvent;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarActivity;
import com.fenvetro.dxmarket.client.util.ChangeStateListener;

public abstract class GenericFragment extends Fragment
    implements UIEventPerformerHolder, UIEventListener, IndicationManager.IndicationDataProvider, ChangeStateListener {

    /**
     * Bundle key under which onSaveInstanceState stores activityAsListener, so onCreate can
     * restore it after recreation.
     */
    private final static String ACTIVITY_AS_LISTENER = "activity_as_listener";

    /**
     * Default ids looked up by getContentViews and getProgressViews; subclasses can return other
     * arrays from getContentViewIds and getProgressViewIds.
     */
    private final int[] contentIds = new int[] {
        ViewIds.contentFrame
    };
    private final int[] progressIds = new int[] {
        ViewIds.progressView
    };

    /**
     * Null until onCreate runs; the processor checks for that before delegating to it.
     */
    private IndicationManager indicationManager;
    /**
     * Must stay declared above dataHolders: field initializers run in order, and
     * newDataHoldersCache passes performer to the cache, which would otherwise receive null.
     */
    private FifoUIEventPerformer performer = new FifoUIEventPerformer();

    /**
     * Created during field initialization, before any subclass field initializer has run, so an
     * override of newDataHoldersCache cannot rely on subclass fields.
     */
    private DataHoldersCache dataHolders = newDataHoldersCache();

    /**
     * Gets each event first in onEvent; a false result makes onEvent forward the event through the
     * performer.
     */
    private DefaultUIEventProcessor processor = new DefaultUIEventProcessor() {
        @Override
        public boolean process(DataHolderRequest holderRequest) {
            // Fills the request from this fragment's own cache and reports it as handled.
            DataHolder holder = dataHolders.getHolder(holderRequest.getHolderClass());
            holderRequest.setHolder(holder);
            return true;
        }

        @Override
        protected boolean processDefault(UIEvent event) {
            // Any other event is offered to the indication manager; before onCreate it is null and
            // the event counts as unhandled.
            return indicationManager != null && indicationManager.onEvent(event);
        }
    };

    /**
     * Needs the fragment attached, since getString reads the resources of the host context.
     */
    public String getTitle() {
        return getString(getActionBarTitleId());
    }

    /** Return the action bar title resource id. */
    protected abstract int getActionBarTitleId();

    /** Returns true if this fragment is added to backstack. */
    public boolean addToBackstack() {
        return true;
    }

    /** Returns the name of the back stack entry. */
    public String getBackStackName() {
        return null;
    }

    /** Returns true if this fragment need to hide app wide buttons else false. */
    protected boolean hideAppWideButton() {
        return false;
    }

    /** Return did the fragment want to show custom action bar view */
    public boolean isShowCustomView() {
        return false;
    }

    /**
     * Called when the fragment is about to close.
     */
    public void onBeforeFragmentClose() {
    }

    /**
     * Declines the back press by default; subclasses return true when they consume it.
     */
    public boolean handleBackBtnPressed() {
        return false;
    }

    /**
     * Prefers a holder found for this class in the application's saved holders and otherwise falls
     * back to this fragment's cache. The cast is unchecked, and the method needs an attached
     * fragment because getApp returns null when detached.
     */
    public <DH extends DataHolder> DH getDataHolder(Class<? extends DH> dataHolderClass) {
        DataHolder dataHolder =
            (DataHolder) getApp().getSavedDataHolders().get(dataHolderClass);
        if (dataHolder != null) {
            return (DH) dataHolder;
        }
        return dataHolders.getHolder(dataHolderClass);
    }

    /**
     * Returns null when the fragment has no activity; otherwise it casts the application context
     * to DXMarketApplication.
     */
    protected DXMarketApplication getApp() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return (DXMarketApplication) activity.getApplicationContext();
    }

    /**
     * Factory called from the field initializer above; the cache is bound to this fragment and its
     * performer.
     */
    protected DataHoldersCache newDataHoldersCache() {
        return new DefaultDataHoldersCache(this, performer);
    }

    /**
     * Looks each id up in the fragment's root view, so it may only be called while getView is
     * non-null; an id that is not found gives a null entry.
     */
    @Override
    public final View[] getContentViews() {
        int[] ids = getContentViewIds();
        View[] res = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            res[i] = getView().findViewById(ids[i]);
        }
        return res;
    }

    protected int[] getContentViewIds() {
        return contentIds;
    }

    @Override
    public IndicationType getDefaultIndicationType() {
        return DefaultIndicationTypes.DEFAULT;
    }

    /**
     * Same lookup as getContentViews, over getProgressViewIds.
     */
    @Override
    public final View[] getProgressViews() {
        int[] ids = getProgressViewIds();
        View[] res = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            res[i] = getView().findViewById(ids[i]);
        }
        return res;
    }

    protected int[] getProgressViewIds() {
        return progressIds;
    }

    /**
     * The found view must be a TextView or the cast throws; a missing id yields null.
     */
    @Override
    public final TextView getMessageView() {
        return (TextView) getView().findViewById(getMessageViewId());
    }

    protected int getMessageViewId() {
        return ViewIds.messageView;
    }

    /**
     * Takes effect only if called before onAttach or onCreate, since those are where the activity
     * is registered; the value survives recreation through the saved state.
     */
    public void setActivityAsListener(boolean activityAsListener) {
        this.activityAsListener = activityAsListener;
    }

    private boolean activityAsListener;
    /**
     * Guards against registering the activity twice, since both onAttach and onCreate try to
     * register it.
     */
    private boolean activityAsListenerAdded;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // On a fresh instance the flag comes from setActivityAsListener; after recreation it is
        // still false here, and onCreate registers the activity once it has restored the flag.
        if (activityAsListener && !activityAsListenerAdded) {
            if (activity instanceof UIEventListener) {
                getPerformer().addListener((UIEventListener) activity);
                activityAsListenerAdded = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built here rather than at field initialization because it needs the activity.
        indicationManager = new DefaultIndicationManagerImpl(getActivity(), this);

        // A restored value overrides anything set through setActivityAsListener.
        if (savedInstanceState != null) {
            activityAsListener = savedInstanceState.getBoolean(ACTIVITY_AS_LISTENER, false);
        }

        // Example: a recreated fragment sees activityAsListener false in onAttach, so nothing is
        // registered there; the restored true value then registers the activity here and sets the
        // guard.
        if (activityAsListener && !activityAsListenerAdded) {
            Activity activity = getActivity();
            if (activity instanceof UIEventListener) {
                getPerformer().addListener((UIEventListener) activity);
                activityAsListenerAdded = true;
            }
        }
    }

    /** Override this method instead of {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}. */
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied here; the
        // framework attaches the returned view to the container itself.
        View defLay = inflater.inflate(ResourceIds.genericFragmentLayout, null);

        ViewGroup contentFrame = (ViewGroup) defLay.findViewById(ViewIds.contentFrame);
        // The subclass view is placed inside the content frame, so the content, progress and
        // message views all live in this one generic layout.
        View childView = onCreateViewImpl(inflater, contentFrame, savedInstanceState);
        contentFrame.addView(childView);

        return defLay;
    }

    @Override
    public void onDetach() {
        // Clearing the guard lets a later attach register the activity again.
        if (activityAsListener) {
            Activity activity = getActivity();
            if (activity instanceof UIEventListener) {
                getPerformer().removeListener((UIEventListener) activity);
                activityAsListenerAdded = false;
            }
        }

        super.onDetach();
    }

    @Override
    public boolean onEvent(UIEvent event) {
        // The forwarded event carries this fragment as the forwarder.
        if (!event.processBy(processor)) {
            return performer.forwardEvent(this, event);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for the options menu to be invalidated, passing whether app-wide
        // buttons should be hidden.
        getPerformer().forwardEvent(this, new InvalidateOptionsMenuEvent(this, hideAppWideButton()));
        Activity activity = getActivity();

        boolean showCustomView = isShowCustomView();
        final boolean actionBarActivity = activity instanceof ActionBarActivity;

        if (actionBarActivity) {
            ((ActionBarActivity) activity).getActionBarHelper().setCustomViewEnabled(showCustomView);
        }

        int actionBarTitleId = getActionBarTitleId();
        // A non-positive title id skips the visibility, logo and title updates below, while the
        // custom-view flag above is still applied.
        if (actionBarTitleId <= 0) {
            return;
        }
        if (actionBarActivity) {
            // Shows or hides the action bar only when its current state differs from
            // isHideActionBar.
            if (isHideActionBar() && ((ActionBarActivity) activity).getActionBarHelper().isShowing()) {
                ((ActionBarActivity) activity).getActionBarHelper().hide();
            } else if (!isHideActionBar() && !((ActionBarActivity) activity).getActionBarHelper().isShowing()) {
                ((ActionBarActivity) activity).getActionBarHelper().show();
            }
            ((ActionBarActivity) activity).getActionBarHelper().setDisplayUseLogoEnabled(isUseLogo());
            activity.setTitle(actionBarTitleId);
        }
    }

    protected boolean isHideActionBar() {
        return false;
    }

    protected boolean isUseLogo(){
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so the activity is registered again after recreation.
        outState.putBoolean(ACTIVITY_AS_LISTENER, activityAsListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        if (activity instanceof ActionBarActivity) {
            // Same visibility rule as onResume but without the title-id check, so fragments with
            // no title still get the action bar shown or hidden.
            if (isHideActionBar() && ((ActionBarActivity) activity).getActionBarHelper().isShowing()) {
                ((ActionBarActivity) activity).getActionBarHelper().hide();
            } else if (!isHideActionBar() && !((ActionBarActivity) activity).getActionBarHelper().isShowing()) {
                ((ActionBarActivity) activity).getActionBarHelper().show();
            }
        }
    }

    @Override
    public UIEventPerformer getPerformer() {
        return performer;
    }

    protected IndicationManager getIndicationManager() {
        return indicationManager;
    }

    protected void showActionBarLogo() {
        // Requires an ActionBarActivity host because of the unchecked cast below; the font from
        // assets is applied only when the inflated root is a TextView.
        View view = LayoutInflater.from(getActivity()).inflate(ResourceIds.actionBarLogoLayout, null);
        if (view instanceof TextView) {
            TextView title = (TextView) view;
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/brandon.ttf");
            title.setTypeface(face);
        }
        ((ActionBarActivity) getActivity()).getActionBarHelper().setCustomView(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void hideBackButton() {
        // Does nothing when detached or when the host has no support action bar; the cast assumes
        // an AppCompatActivity host.
        if (getActivity() == null || ((AppCompatActivity) getActivity()).getSupportActionBar() == null) {
            return;
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setLogo(null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Ignores state changes by default.
     */
    @Override
    public void onStateChanged(String newState) {
    }
}
