package com.fenvetro.dxmobile.cosmos.order;

import android.content.Context;

import com.fenvetro.dxmarket.client.ui.order.BaseOrderErrorStringProvider;

/**
 * The order editor's error texts of the Cosmos brands, read from the app's resources.
 */
public class CosmosOrderErrorProvider extends BaseOrderErrorStringProvider {

    public CosmosOrderErrorProvider(Context context) {
        super(context);
    }
}
