/*
 * Routes indication requests into an IndicationModel, which draws through a view provider. Events
 * reach onEvent and go to an inner processor that handles only the show and hide indication
 * events, which end in the same showIndication and hideIndication calls that callers can make
 * directly. The default indication type is read from the data provider on each call, so a provider
 * whose default changes is followed.
 */
package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.event.DefaultUIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.HideIndicationEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.common.ShowIndicationEvent;

/**
 * Drives an IndicationModel over the views of the data provider (the vendor's provider, or the
 * default ProgressProviderImpl).
 */
public class DefaultIndicationManagerImpl implements IndicationManager {

    private final IndicationModel model;
    private final IndicationDataProvider dataProvider;

    /**
     * Only the two indication events are overridden; every other event is left to
     * DefaultUIEventProcessor's own handling.
     */
    private final DefaultUIEventProcessor processor = new DefaultUIEventProcessor() {
        @Override
        public boolean process(ShowIndicationEvent event) {
            showIndication(event.getIndicationType());
            return true;
        }

        @Override
        public boolean process(HideIndicationEvent event) {
            hideIndication(event.getIndicationType());
            return true;
        }
    };

    public DefaultIndicationManagerImpl(Context context, IndicationDataProvider dataProvider) {
        // With no view provider given, a ProgressProviderImpl built over the same data provider
        // draws the indication.
        this(context, dataProvider, new ProgressProviderImpl(context, dataProvider));
    }

    public DefaultIndicationManagerImpl(Context context, IndicationDataProvider dataProvider,
                                        IndicationModel.IndicationViewProvider viewProvider) {
        this.dataProvider = dataProvider;
        // The application context must be a DXMarketApplication, or this cast throws
        // ClassCastException.
        this.model = new IndicationModel((DXMarketApplication) context.getApplicationContext(), viewProvider);
    }

    @Override
    public boolean onEvent(UIEvent event) {
        return event.processBy(processor);
    }

    @Override
    public void showIndication(IndicationType type) {
        model.show(type);
    }

    @Override
    public void hideIndication(IndicationType type) {
        model.hide(type);
    }

    @Override
    public void showDefaultIndication() {
        showIndication(dataProvider.getDefaultIndicationType());
    }

    @Override
    public void hideDefaultIndication() {
        hideIndication(dataProvider.getDefaultIndicationType());
    }

    @Override
    public boolean isIndicationShown() {
        return model.isIndicationShown();
    }
}
