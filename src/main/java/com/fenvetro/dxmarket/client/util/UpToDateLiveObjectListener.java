package com.fenvetro.dxmarket.client.util;

import com.fenvetro.mobtr.model.LiveObject;

/**
 * Told whenever the live object becomes up to date or stops being so.
 */
public abstract class UpToDateLiveObjectListener extends SimpleLiveObjectListener {

    public abstract void onUpToDateStateChanged(boolean upToDate);

    @Override
    public void becomeUpToDate(LiveObject target) {
        onUpToDateStateChanged(true);
    }

    @Override
    public void becomeNotUpToDate(LiveObject target) {
        onUpToDateStateChanged(false);
    }
}
