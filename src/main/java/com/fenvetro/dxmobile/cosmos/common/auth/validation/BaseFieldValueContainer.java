package com.fenvetro.dxmobile.cosmos.common.auth.validation;

import android.view.View;

import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;

/**
 * A validated form field bound to its view.
 */
public interface BaseFieldValueContainer<T extends View> extends FieldValueContainer {

    T getView();
}
