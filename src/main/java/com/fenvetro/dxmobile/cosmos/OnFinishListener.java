package com.fenvetro.dxmobile.cosmos;

/**
 * Hears that a request has finished; it carries no result.
 */
public interface OnFinishListener {

    void onFinish();
}
