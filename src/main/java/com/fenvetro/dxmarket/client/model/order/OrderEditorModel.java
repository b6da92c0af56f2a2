package com.fenvetro.dxmarket.client.model.order;

import com.fenvetro.mobtr.model.LiveObject;

/**
 * The state of the order being edited. It follows the live object that validates the order on
 * the server; setting null detaches it.
 */
public class OrderEditorModel {

    private LiveObject liveObject;

    public LiveObject getLiveObject() {
        return liveObject;
    }

    public void setLiveObject(LiveObject liveObject) {
        this.liveObject = liveObject;
    }
}
