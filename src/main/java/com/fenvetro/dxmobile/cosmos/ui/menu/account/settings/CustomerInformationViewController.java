/*
 * Shows the read-only customer information screen using its own layout and a single
 * CustomerInformationViewHolder.
 */
package com.fenvetro.dxmobile.cosmos.ui.menu.account.settings;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;

import app.resources.ResourceIds;

public class CustomerInformationViewController extends DetailsViewController {

    public CustomerInformationViewController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.customerInformationLayout;
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View rootView) {
        // This is the only holder, and it fills all the values when it is built.
        return new GenericViewHolder[]{new CustomerInformationViewHolder(getContext(), rootView, this)};
    }
}
