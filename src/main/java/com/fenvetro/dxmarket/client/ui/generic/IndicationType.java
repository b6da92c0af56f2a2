package com.fenvetro.dxmarket.client.ui.generic;

/**
 * A kind of indication: a higher priority replaces a shown lower one; the message is a string
 * resource, shown with or without a progress view.
 */
public interface IndicationType {

    int getPriority();

    boolean isShowProgress();

    int getMessageId();
}
