/*
 * Per-activity helper that owns the transport service manager, the back-press listeners and the
 * data holder caches, and answers UI events through its processor. The activity calls
 * onCreateBeforeLayout and then onCreate, which creates and binds the transport. onStart connects
 * it, and onStop disconnects it only when no activity of the application is resumed. onDestroy
 * unbinds the transport and drops it. Context holder classes are cached per source, after
 * following the chain of replaced owners. All other holder classes share one cache keyed by the
 * helper itself.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.resources.StringIds;

import com.fenvetro.dxmarket.api.authentication.AuthResultTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.auth.AuthListener;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.conf.data.DataHoldersCache;
import com.fenvetro.dxmarket.client.conf.data.ParentDataHoldersCache;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.action.ChangeServerAction;
import com.fenvetro.dxmarket.client.ui.dashboard.drawer.event.ServerChangeRequestedEvent;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarHideEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ActionBarShowEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ContextMenuRegistrationRequestEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarActivity;
import com.fenvetro.dxmarket.client.ui.order.editor.OrderEditorDataHolder;
import com.fenvetro.dxmarket.client.ui.quote.details.ChartDataHolder;
import com.fenvetro.dxmarket.client.ui.quote.event.ApplyInstrumentListChangesEvent;
import com.fenvetro.dxmarket.client.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A base activity helper.
 */
public abstract class AbstractActivityHelper<T extends FragmentActivity & AbstractActivityHelper.Container> implements FragmentStack.FragmentListenerSetter {

    /** Activity result code, which indicates the server error. */
    public static final int RESULT_SERVER_ERROR = 100500;

    /**
     * Message code for a deferred menu invalidation; any other code goes to handleMessageImpl.
     */
    private static final int INVALIDATE_OPTIONS_MENU_LATER = 1;

    /**
     * Uses the main looper, so deferred work runs on the UI thread after the current call returns.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == INVALIDATE_OPTIONS_MENU_LATER) {
                mActivity.forceInvalidateMenu();
            } else {
                handleMessageImpl();
            }
        }

    };

    /**
     * Activity interface which provides convenient methods.
     */
    public interface Container extends UIEventListener {

        public void forceInvalidateMenu();

        public boolean checkEqualsCurrentFragment(Object source);

        public void clearCurrentStack();

        public void closeSingleScreen();

    }

    /**
     * Asked in registration order on each back press; the first one that returns true consumes it.
     * The register and unregister events below add and remove entries.
     */
    protected List<OnBackPressedListener> mOnBackPressListeners = new ArrayList<OnBackPressedListener>();

    /**
     * A post-exit runnable.
     */
    protected Runnable mExitRunnable = new Runnable() {

        @Override
        public void run() {
            // Runs after the user confirms exit. It calls the subclass hook, stops the transport
            // service, and then finishes with the server-error result, which the calling
            // AbstractActionBarActivity passes on in onActivityResult.
            onExit();
            mTransportManager.stopService();
            mActivity.setResult(RESULT_SERVER_ERROR);
            mActivity.finish();
        }

    };

    private DXMarketApplication app;
    private TransportServiceManager mTransportManager;
    /**
     * Maps a new owner to the owner it replaced. Weak keys let an entry go once the new owner is
     * no longer reachable.
     */
    private final WeakHashMap<Object, Object> mReplacedOwners = new WeakHashMap<Object, Object>();

    /**
     * Keep data holders for each Opener instance to use one data holder instance for all opened view for that opener.
     */
    private Map<Object, DataHoldersCache> mHolders;

    protected final T mActivity;

    public AbstractActivityHelper(final T activity) {
        mActivity = activity;
    }

    public abstract UIEventProcessor getProcessor();

    protected DXMarketApplication getApp() {
        return (DXMarketApplication) mActivity.getApplicationContext();
    }

    /**
     * Gets an auth. listener instance.
     */
    protected AuthListener getAuthListener() {
        return null;
    }

    public void confirmExit() {
        // mExitRunnable runs only if the user confirms.
        UIUtils.showConfirmationDialog(mActivity, StringIds.exitConfirmationMessage, mExitRunnable);
    }

    public boolean dispatchBackPressed() {
        for (OnBackPressedListener onBackPressedListener : mOnBackPressListeners) {
            if (onBackPressedListener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public TransportServiceManager getTransportManager() {
        return mTransportManager;
    }

    public void invalidateOptionsLater() {
        mHandler.sendEmptyMessage(INVALIDATE_OPTIONS_MENU_LATER);
    }

    @Override
    public GenericFragment listenTo(GenericFragment fragment) {
        fragment.setActivityAsListener(true);
        return fragment;
    }

    public void onCreate(final DXMarketApplication app) {
        // The transport manager is created here, so onStart, onStop and the exit runnable depend
        // on onCreate having run first.
        mTransportManager = newTransportServiceManager(app);
        // A login completed before this activity existed is applied at once.
        if (getApp().getLoginInfo().getAuthResultTO() != null) {
            handleAuthResult(getApp().getLoginInfo().getAuthResultTO());
        }
        // The auth listener is set before binding; the base getAuthListener returns null.
        mTransportManager.setAuthListener(getAuthListener());
        mTransportManager.bindService();
    }

    public void onCreateBeforeLayout(final DXMarketApplication app) {
        this.app = app;
        // A new map for each activity creation, so holders do not outlive this helper's activity.
        mHolders = new HashMap<Object, DataHoldersCache>();
    }

    public void onDestroy() {
        if (mTransportManager != null) {
            // An activity that is itself an auth listener is removed from the auth manager before
            // the service is unbound.
            if ((mActivity instanceof AuthListener) &&
                (mTransportManager.getAuthManager() != null)) {
                final AuthListener authListener = (AuthListener) mActivity;
                mTransportManager.getAuthManager().removeAuthListener(authListener);
            }
            mTransportManager.unbindService();
            mTransportManager.updateAuthListener(null);
            // Set to null so a repeated onDestroy does nothing.
            mTransportManager = null;
        }
    }

    protected void handleAuthResult(AuthResultTO authResultTO) {
    }

    protected void handleMessageImpl() {
    }

    protected void onExit() {
    }

    public void onPrepareOptionsMenu(GenericFragment fragment, Menu menu) {
        // The base behaviour empties the menu on every preparation.
        menu.clear();
    }

    public void onStart() {
        mTransportManager.updateListeners();
        mTransportManager.connect();
    }

    public void onStop() {
        // Keeps the connection open while any other activity of the application is resumed.
        if (!app.hasResumedActivities()) {
            mTransportManager.disconnect();
        }
    }

    protected TransportServiceManager newTransportServiceManager(DXMarketApplication app) {
        return new TransportServiceManager(app);
    }

    public void removeDataHoldersByOpener(Object opener) {
        // Drops the whole cache for that opener; the next request for the same key builds a new
        // cache.
        mHolders.remove(opener);
    }

    protected void replaceOwner(Object newOwner, Object oldOwner) {
        // Later lookups by newOwner resolve to oldOwner's cache, so a replacing screen keeps using
        // the same holders.
        mReplacedOwners.put(newOwner, oldOwner);
    }

    public <T extends DataHolder> T getDataHolder(Class<T> holderClass, Object source) {
        // Example: if fragment B replaced A, a ChartDataHolder request from B uses A's cache. A
        // request for any other class uses the helper-wide cache keyed by this, whatever its
        // source.
        Object key = isContextHolder(holderClass) ? checkOwner(source) : this;
        DataHoldersCache holders = getDataHoldersByOpener(key);
        return holders.getHolder(holderClass);
    }

    private Object checkOwner(Object newOwner) {
        // Example: B replaced A and C replaced B, so C resolves to A.
        while (mReplacedOwners.containsKey(newOwner)) {
            // follow the chain of replaced owners to its end
            newOwner = mReplacedOwners.get(newOwner);
        }
        return newOwner;
    }

    protected boolean isContextHolder(Class<? extends DataHolder> holderClass) {
        // Only these two classes get a cache per opener; subclasses may override this to widen the
        // set.
        return (holderClass == ChartDataHolder.class || holderClass == OrderEditorDataHolder.class);
    }

    private DataHoldersCache getDataHoldersByOpener(Object key) {
        // The cache is created on the first request for each key, so a key never seen before still
        // yields a cache.
        DataHoldersCache cache = mHolders.get(key);
        if (cache == null) {
            cache = new ParentDataHoldersCache(app);
            mHolders.put(key, cache);
        }
        return cache;
    }

    /**
     * Inner class bound to this helper, reading mActivity and mTransportManager. Most handlers
     * report the event as handled.
     */
    public class AbstractHelperProcessor extends DefaultUIEventProcessor {

        protected AbstractHelperProcessor() {
        }

        @Override
        public boolean process(ContextMenuRegistrationRequestEvent e) {
            mActivity.registerForContextMenu((View) e.getSource());
            return true;
        }

        @Override
        public boolean process(ServerChangeRequestedEvent e) {
            getApp().getVendorFactory().setApiVersion(e.getApiVersion());
            // The API version is set before the server-change action runs on the current transport
            // manager.
            return (new ChangeServerAction(mTransportManager, e.getNewServer(), e.getNewServerAddress())).execute(null);
        }

        @Override
        public boolean process(CloseFragmentEvent e) {
            // Checked in order. If clearStack is set, the whole stack is cleared. Otherwise a
            // named fragment means popping back to it. Otherwise one screen closes, but a strict
            // event closes it only when its source is the current fragment.
            if (e.isClearStack()) {
                mActivity.clearCurrentStack();
            } else if (e.getDesiredFragmentTagName() != null) {
                // Flag 0 pops the entries above the named one and leaves it on top.
                mActivity.getSupportFragmentManager().popBackStack(e.getDesiredFragmentTagName(), 0);
            } else if (!e.isStrictSource() || mActivity.checkEqualsCurrentFragment(e.getSource())) {
                mActivity.closeSingleScreen();
            }
            return true;
        }

        @Override
        public boolean process(DataHolderRequest r) {
            // Fills the request in place; the sender reads the holder back from the request.
            r.setHolder(getDataHolder(r.getHolderClass(), r.getSource()));
            return true;
        }

        /**
         * Requires the activity to be an ActionBarActivity, because the cast below fails
         * otherwise.
         */
        @Override
        public boolean process(ActionBarShowEvent actionBarShowEvent) {
            ((ActionBarActivity) mActivity).getActionBarHelper().show();
            return true;
        }

        @Override
        public boolean process(ActionBarHideEvent actionBarHideEvent) {
            ((ActionBarActivity) mActivity).getActionBarHelper().hide();
            return true;
        }

        @Override
        public boolean process(RegisterBackPressListenerEvent event) {
            mOnBackPressListeners.add(event.getSource());
            return true;
        }

        @Override
        public boolean process(UnregisterBackPressListenerEvent event) {
            mOnBackPressListeners.remove(event.getSource());
            return true;
        }

        @Override
        public boolean process(ApplyInstrumentListChangesEvent e) {
            // Returning false leaves this event unhandled at this level.
            return false;
        }

    }

    public boolean onOptionsItemSelected(GenericFragment genericFragment, MenuItem item) {
        // The base helper handles no items, so the activity falls through to its own cases.
        return false;
    }

    public boolean onSearchRequested() {
        return false;
    }
}
