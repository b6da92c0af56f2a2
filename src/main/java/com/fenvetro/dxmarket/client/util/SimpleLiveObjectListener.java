package com.fenvetro.dxmarket.client.util;

import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * A LiveObjectListener that ignores every callback; subclasses override the ones they need.
 */
public abstract class SimpleLiveObjectListener implements LiveObjectListener {
    @Override
    public void becomeInactive(LiveObject target) {
    }

    @Override
    public void becomeNotUpToDate(LiveObject target) {
    }

    @Override
    public void becomeUpToDate(LiveObject target) {
    }

    @Override
    public void dataChanged(LiveObject target) {
    }
}
