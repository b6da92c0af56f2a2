/*
 * Message displayer that builds its dialogs the same way as DefaultMessageDisplayer but passes
 * each one to the app's fullscreen chart data holder through showAndRegisterAsBlocker rather than
 * showing it directly. The holder is looked up once in the constructor, and the cast there means
 * the app must be a MarketsApplication.
 */
package com.fenvetro.dxmobile.cosmos.ui.generic;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.generic.activity.AbstractActionBarActivity;
import com.fenvetro.dxmarket.client.ui.quote.details.FullscreenChartDataHolder;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;

import app.binding.adapters.DataHolders;

public class CosmosMessageDisplayer extends DefaultMessageDisplayer {

    private final FullscreenChartDataHolder dataHolder;
    public CosmosMessageDisplayer(DXMarketApplication app, AbstractActionBarActivity activity) {
        super(app, activity);
        dataHolder = DataHolders.Companion.getFullscreenChartDataHolder((MarketsApplication) app);
    }

    @Override
    protected void showDialog(AlertDialog alertDialog) {
        dataHolder.showAndRegisterAsBlocker(alertDialog, null);
    }
}
