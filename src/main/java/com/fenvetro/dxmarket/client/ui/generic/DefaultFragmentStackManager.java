/*
 * Manages one fragment container in an activity as a back stack of GenericFragments. onCreate must
 * run once before other calls: it fixes the container id and, when the back stack is empty, puts
 * the subclass's default fragment under the name DEFAULT. put replaces the container's fragment
 * and records it under a back-stack name, skipping a fragment of the same class as the current
 * one, while showRoot and showFragment pop back to a named entry.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;

import app.resources.ViewIds;

public abstract class DefaultFragmentStackManager implements AbstractActionBarActivity.StackManager {

    protected AbstractActionBarActivity<?> activity;

    public static final String DEFAULT = "default";

    private int viewGroupId;

    public DefaultFragmentStackManager(AbstractActionBarActivity<?> activity) {
        this.activity = activity;
    }

    private void putImpl(GenericFragment fragment, String backStackName) {
        FragmentManager fm = activity.getSupportFragmentManager();

        // A current fragment that opts out of the back stack is popped first, so back navigation
        // never returns to it.
        if(isAddToBackstack(currentFragment())) {
            fm.popBackStack();
        }

        if(backStackName != null) {
            // Flag 1 pops inclusively, so an earlier entry with the same name and everything above
            // it are removed. Example: with [DEFAULT, A] on the stack, putting B under name "A"
            // leaves [DEFAULT, "A" showing B].
            fm.popBackStack(backStackName, 1);
        }

        FragmentTransaction ft = fm.beginTransaction();
        prepareAnimations(ft);
        ft.replace(
                viewGroupId,
                fragment,
                backStackName)
                .addToBackStack(backStackName)
                .commitAllowingStateLoss();
    }

    protected boolean checkEquals(GenericFragment fragment) {
        GenericFragment curr = currentFragment();

        // Compares classes only, so a new instance of the shown fragment's class with different
        // arguments is ignored.
        return curr != null && curr.getClass().equals(fragment.getClass());
    }

    @Override
    public GenericFragment currentFragment() {
        return (GenericFragment) activity.getSupportFragmentManager().findFragmentById(viewGroupId);
    }

    public boolean isAddToBackstack(GenericFragment fragment) {
        // True when the fragment exists and its addToBackstack() returns false.
        return fragment != null && !fragment.addToBackstack();
    }

    public boolean isDefault(){
        // Throws NullPointerException when the container holds no fragment.
        return DEFAULT.equals(currentFragment().getTag());
    }

    @Override
    public boolean isReadyForMenu() {
        return currentFragment() != null;
    }

    @Override
    public boolean isRootFragment() {
        // The default fragment is itself a back-stack entry, so a count of one means only the root
        // is on the stack.
        return activity.getSupportFragmentManager().getBackStackEntryCount() == 1;
    }

    abstract protected GenericFragment newDefaultFragment();

    @Override
    public void onCreate(Bundle bundle) {
        // A non-zero id means onCreate already ran; calling it twice throws.
        if(viewGroupId != 0) throw new IllegalStateException("Dashboard stack manager is already initialized!");

        viewGroupId = ViewIds.fragment_container;
        // After a restore the back stack is non-empty, so the default fragment is not added a
        // second time.
        if(activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
            putDefault();
        }
    }

    @Override
    public void onSaveInstanceState() {}

    protected void prepareAnimations(FragmentTransaction ft) {
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    @Override
    public void put(GenericFragment fragment) {
        if(checkEquals(fragment)) return;
        putImpl(fragment, fragment.getBackStackName());
    }

    public void putDefault() {
        put(activity.getActivityHelper().listenTo(newDefaultFragment()), DEFAULT);
    }

    @Override
    public void showFragment(String tag) {
        // Flag 0 pops down to the named entry but keeps it, making it the visible fragment.
        activity.getSupportFragmentManager().popBackStack(tag, 0);
    }

    @Override
    public void showRoot() {
        FragmentManager fm = activity.getSupportFragmentManager();
        fm.popBackStack(DEFAULT, 0);
    }

    @Override
    public void put(GenericFragment fragment, String backStackName) {
        if(checkEquals(fragment)) return;
        putImpl(fragment, backStackName);
    }
}
