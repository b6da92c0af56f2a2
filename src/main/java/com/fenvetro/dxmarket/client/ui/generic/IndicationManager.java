package com.fenvetro.dxmarket.client.ui.generic;

import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

/**
 * Shows and hides the loading and error indications of a screen; as a listener it handles the
 * show and hide indication events.
 */
public interface IndicationManager extends UIEventListener {

    /** The views of a screen the indications work on. */
    interface IndicationDataProvider {

        /** The root view; null while there is none, and then nothing is shown. */
        View getView();

        View[] getContentViews();

        View[] getProgressViews();

        TextView getMessageView();

        IndicationType getDefaultIndicationType();
    }

    /** The visibility the content views get while an indication is shown. */
    interface HideVisibilityProvider {

        int getHideVisibility();
    }

    void showIndication(IndicationType type);

    void hideIndication(IndicationType type);

    void showDefaultIndication();

    void hideDefaultIndication();

    boolean isIndicationShown();
}
