/*
 * Hosts a ViewController inside a fragment, replacing the inherited layout and view holders with a
 * FrameLayout container that the controller attaches to. The controller is created once in
 * onCreate and outlives view recreation. Lifecycle calls map one to one: onCreateView attaches,
 * onStart starts, onStop stops, onDestroyView detaches, and onDestroy destroys unless
 * destroyController returns false. Events from the controller's performer arrive in onEvent and
 * are passed upward, and menu calls go to the controller first.
 */
package com.fenvetro.dxmarket.client.ui.generic.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderRequest;
import com.fenvetro.mobtr.model.LiveObject;

public abstract class ViewControllerFragment extends GenericDetailsFragment {

    private ViewController mViewController;
    private ViewGroup mContainer;

    protected ViewGroup getControllerContainer() {
        return mContainer;
    }

    protected ViewController getViewController() {
        return mViewController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If destroyController returned false, onDestroy left the controller in place, and a later
        // onCreate reuses it instead of building a new one.
        if (mViewController == null) {
            mViewController = newViewController();
            // Registering as listener routes the controller's events through onEvent below.
            mViewController.getPerformer().addListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The superclass is not called, so the base layout, background and view holders are never
        // built; this container is the whole view.
        mContainer = new FrameLayout(getActivity()) {

            @Override
            protected LayoutParams generateDefaultLayoutParams() {
                // Children added without explicit layout params fill the container in both
                // directions.
                return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
        };
        mViewController.attach(mContainer);
        return mContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses that return false keep the controller alive across fragment destruction.
        if (destroyController() && mViewController != null) {
            mViewController.onDestroy();
            mViewController = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewController.detach();
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderRequest) {
            // DataHolderRequest is handled by the base fragment; every other event is forwarded
            // through this fragment's own performer.
            return super.onEvent(event);
        }
        return getPerformer().forwardEvent(this, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller gets the first chance; the superclass handles the item only if there is
        // no controller or it did not consume it.
        return mViewController != null && mViewController.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The base menu is prepared first, so the controller's changes are applied on top of it.
        super.onPrepareOptionsMenu(menu);

        if (mViewController != null) {
            mViewController.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mViewController.start(mContainer);
    }

    @Override
    public void onStop() {
        super.onStop();
        // isRemoving() tells a listening controller whether this stop is the fragment being
        // removed or only a temporary stop.
        if (mViewController instanceof FragmentRemovingStateListener) {
            ((FragmentRemovingStateListener) mViewController).onSetRemoving(isRemoving());
        }
        mViewController.stop(mContainer);
    }

    protected abstract ViewController newViewController();

    protected boolean destroyController() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected LiveObject getLiveObject() {
        return null;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View root) {
        return null;
    }
}
