package com.fenvetro.dxmobile.cosmos.ui.indication;

import com.fenvetro.dxmarket.api.ErrorTO;

/**
 * Shows the course of a save: in progress, then done (ErrorTO.EMPTY) or failed.
 */
public interface IndicationHandler {
    void start();

    void finish(ErrorTO error);

    void hide();
}
