package com.fenvetro.dxmarket.client.ui.generic.details;

/**
 * A view controller that wants to know, when its fragment stops, whether the fragment is being
 * removed (rather than only hidden or stopped with its activity).
 */
public interface FragmentRemovingStateListener {

    void onSetRemoving(boolean removing);
}
