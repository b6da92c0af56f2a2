/*
 * Base activity that hosts a fragment stack and hands screen logic to a helper of type T, which
 * the subclass factory creates once per instance. UI events go to the helper's processor. A back
 * press goes first to the helper's listeners; if none takes it, the activity pops a fragment, or
 * at the root it asks the user to confirm exit. Lifecycle calls are forwarded to the helper and
 * the stack manager in a fixed order. The state listener is registered only while the activity is
 * resumed, and any state change redraws the menu. On devices with a hardware menu key, action
 * items marked never-shown are gathered into a dialog opened from an added item.
 */
package com.fenvetro.dxmarket.client.ui.generic.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.resources.DrawableRes;
import app.resources.StringIds;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.application.ApplicationStateListener;
import com.fenvetro.dxmarket.client.ui.generic.GenericFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.misc.PopupListAdapter;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarActivity;
import com.fenvetro.dxmarket.client.ui.misc.actionbar.ActionBarHelper;
import com.fenvetro.dxmarket.client.util.BitmapHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A base action bar activity.
 */
public abstract class AbstractActionBarActivity<T extends AbstractActivityHelper> extends ActionBarActivity implements UIEventListener, AbstractActivityHelper.Container {

    /**
     * Message code that makes the handler call popFragment on the main looper.
     */
    private static final int POP_FRAGMENT_ASYNC = 1;

    /**
     * The handler runs on the main thread, so a deferred pop happens after the current popFragment
     * call has returned and mPoppingFragment has been reset.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == POP_FRAGMENT_ASYNC) {
                popFragment();
            }
        }
    };

    /** Shows that we are currently in the process of the fragment popping logic;
     * a nested pop is posted to the handler instead. */
    private boolean mPoppingFragment = false;

    /** A listener for application state changes */
    private ApplicationStateListener mLoginListener;

    /**
     * Non-null while the overflow dialog is showing. Its dismiss listener resets it, so repeated
     * taps do not open a second dialog.
     */
    private AlertDialog mMenuDialog = null;

    /**
     * Holds the items whose show-as-action is NEVER. It is rebuilt on each menu preparation when a
     * permanent menu key exists. The dialog indexes into this list, so list order matches the
     * adapter rows.
     */
    private final List<MenuItem> mCustomOverflowMenu = new ArrayList<MenuItem>(10);

    /**
     * Created during field initialization, before any subclass constructor body runs, so
     * newActivityHelper must not rely on state that the subclass constructor sets.
     */
    private final T mActivityHelper = newActivityHelper();

    /**
     *  Factory method to create an activity helper instance.
     */
    protected abstract T newActivityHelper();

    public T getActivityHelper() {
        return mActivityHelper;
    }

    @Override
    public boolean onEvent(final UIEvent event) {
        // The event picks the matching process overload on the helper's processor, and the result
        // reports whether the event was handled.
        return event.processBy(mActivityHelper.getProcessor());
    }

    protected abstract StackManager getStackManager();

    protected abstract int getActivityLayoutId();

    protected DXMarketApplication getApp() {
        return (DXMarketApplication) getApplicationContext();
    }

    protected boolean isSearchAvailable() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A server error from a child activity is passed on: this activity sets the same result
        // code and finishes, so its own caller receives that code too.
        if (resultCode == AbstractActivityHelper.RESULT_SERVER_ERROR) {
            setResult(AbstractActivityHelper.RESULT_SERVER_ERROR);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If a registered back listener consumes the press, the default close is skipped.
        if (mActivityHelper.dispatchBackPressed()) {
            return;
        }
        closeSingleScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. The helper gets the application and a fresh data holder map before the
        // layout is set. It creates and binds its transport only after the content view exists,
        // and only then does the stack manager receive the saved state.
        mActivityHelper.onCreateBeforeLayout(getApp());
        super.onCreate(savedInstanceState);
        doSetContent();
        mActivityHelper.onCreate(getApp());
        getStackManager().onCreate(savedInstanceState);
        // The listener ignores both states and only redraws the menu. It is added in onResume and
        // removed in onPause.
        mLoginListener = (oldState, newState) -> forceInvalidateMenu();
        // Posts a menu invalidation to the helper's main-thread handler, so it runs after onCreate
        // returns.
        mActivityHelper.invalidateOptionsLater();
        getApp().getVendorFactory().getAnalyticsManager().initFirebaseCrashlytics();
    }

    /**
     *  Initializes view components.
     */
    protected void doSetContent() {
        setContentView(getActivityLayoutId());
    }

    @Override
    protected void onDestroy() {
        // Releases shared bitmaps and the cached overflow items before the helper unbinds and
        // drops its transport.
        BitmapHolder.dispose();
        mCustomOverflowMenu.clear();
        mActivityHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The helper sees the item first, together with the current fragment. Only items it does
        // not handle reach the home and overflow cases below.
        if (mActivityHelper.onOptionsItemSelected(getStackManager().currentFragment(), item)) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // 512 is the id that addCustomOverflowMenu gives to the item it adds.
            case 512:
                // the custom overflow menu item
                forceInvalidateMenu();
                showMenuDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getApp().getState().removeStateListener(mLoginListener);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Returning false while the stack manager is not ready stops the menu from being shown.
        // The stub manager always returns false here.
        if (!getStackManager().isReadyForMenu()) {
            return false;
        }
        mActivityHelper.onPrepareOptionsMenu(getStackManager().currentFragment(), menu);
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
        // The custom overflow is built only on devices with a hardware menu key.
        if (viewConfiguration.hasPermanentMenuKey()) {
            addCustomOverflowMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApp().getState().addStateListener(mLoginListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getStackManager().onSaveInstanceState();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Items are built in onPrepareOptionsMenu on every preparation; returning true here lets
        // the menu be displayed.
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        // Search opens only when the subclass allows it and the helper handles it; the base
        // helper's version returns false.
        return isSearchAvailable() && mActivityHelper.onSearchRequested();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityHelper.onStop();
    }

    protected void open(final GenericFragment fragment) {
        // The helper marks the fragment to use the activity as its listener before the stack
        // manager takes it.
        getStackManager().put(getActivityHelper().listenTo(fragment));
    }

    /**
     * A call made while another pop is still running is posted as a message instead of nesting
     * super.onBackPressed. Each posted message pops once, later.
     */
    protected void popFragment() {
        if (mPoppingFragment) {
            mHandler.sendEmptyMessage(POP_FRAGMENT_ASYNC);
        } else {
            mPoppingFragment = true;
            // Uses the platform back handling directly, which bypasses this class's onBackPressed
            // and its back listeners.
            super.onBackPressed();
            mPoppingFragment = false;
        }
    }

    @Override
    public void clearCurrentStack() {
        getStackManager().showRoot();
    }

    @Override
    public void closeSingleScreen() {
        if (getStackManager().isRootFragment()) {
            mActivityHelper.confirmExit();
        } else {
            // remove all data holders cached by a fragment before removing it
            mActivityHelper.removeDataHoldersByOpener(getStackManager().currentFragment());
            popFragment();
        }
    }

    @Override
    public boolean checkEqualsCurrentFragment(Object source) {
        // The source is the current fragment itself (a screen closing itself) or its Class.
        Object current = getStackManager().currentFragment();
        // Example: a source of SomeFragment.class matches when the top fragment is exactly that
        // class; an instance of a subclass does not match.
        return current == source || current.getClass().equals(source);
    }

    private void addCustomOverflowMenu(final Menu menu) {
        // Cleared first because menu preparation runs repeatedly; without this, items would repeat
        // in the dialog.
        mCustomOverflowMenu.clear();
        for (int idx = 0; idx < menu.size(); idx++) {
            final MenuItem menuItem = menu.getItem(idx);
            if (getActionBarHelper().getShowAsAction(menuItem) == ActionBarHelper.ShowAsAction.NEVER) {
                mCustomOverflowMenu.add(menuItem);
            }
        }
        // The extra item is added only when something was collected. It is forced to be always
        // shown so the hidden items stay reachable.
        if (mCustomOverflowMenu.size() > 0) {
            final MenuItem more = menu.add(Menu.NONE, 512, 100500, getString(StringIds.moreMenuTitle)).setIcon(DrawableRes.moreMenuIcon);
            getActionBarHelper().setShowAsAction(more, ActionBarHelper.ShowAsAction.ALWAYS);
        }
    }

    @Override
    public void forceInvalidateMenu() {
        invalidateOptionsMenu();
    }

    private void showMenuDialog() {
        // Prevents a second dialog from stacking on top of an open one.
        if (mMenuDialog != null) {
            return;
        }
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(StringIds.moreMenuTitle);
        builder.setAdapter(new PopupListAdapter<MenuItem>(this, mCustomOverflowMenu) {
            @Override
            protected Drawable getItemDrawable(final MenuItem menuItem) {
                return menuItem.getIcon();
            }

            @Override
            protected String getItemTitle(final MenuItem menuItem) {
                return menuItem.getTitle().toString();
            }
        }, (dialog, which) -> {
            dialog.dismiss();
            onOptionsItemSelected(mCustomOverflowMenu.get(which));
        });
        mMenuDialog = builder.show();
        // Clearing the reference on dismiss lets the next tap open a new dialog.
        mMenuDialog.setOnDismissListener(dialog -> mMenuDialog = null);
    }

    /**
     * Contract for the activity's fragment stack. isReadyForMenu gates menu preparation, and
     * currentFragment feeds the helper's menu handling and the close logic.
     */
    public interface StackManager {

        public void onCreate(Bundle savedInstanceState);

        public void showRoot();

        public boolean isRootFragment();

        public boolean isReadyForMenu();

        public GenericFragment currentFragment();

        public void showFragment(String tag);

        public void onSaveInstanceState();

        void put(GenericFragment fragment);

        void put(GenericFragment fragment, String tag);

    }

    /**
     * A no-op manager: it is never ready for a menu, never at the root, and has no current
     * fragment. With it, a back press that no listener takes reaches the pop branch of
     * closeSingleScreen.
     */
    public static class StackManagerStub implements StackManager {

        @Override
        public void onCreate(Bundle savedInstanceState) { }

        @Override
        public void showRoot() {}

        @Override
        public boolean isRootFragment() {
            return false;
        }

        @Override
        public boolean isReadyForMenu() {
            return false;
        }

        @Override
        public GenericFragment currentFragment() {
            return null;
        }

        @Override
        public void showFragment(String tag) {}

        @Override
        public void onSaveInstanceState() {}

        @Override
        public void put(GenericFragment fragment){ }

        @Override
        public void put(GenericFragment fragment, String tag){ }

    }
}
