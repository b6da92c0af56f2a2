/*
 * Shows account details on a screen built by the generic details fragment. It supplies the title
 * string, the layout and the account live object taken from the app registry, and gets its single
 * view holder from the vendor factory, bound to the inflated view with this fragment as the event
 * listener.
 */
package com.fenvetro.dxmarket.client.ui.account.details;

import android.view.View;

import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.details.GenericDetailsFragment;
import com.fenvetro.mobtr.model.LiveObject;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class AccountDetailsFragment extends GenericDetailsFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.accountDetailsTitle;
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.accountDetailsLayout;
    }

    @Override
    protected LiveObject getLiveObject() {
        return AccountLO.getInstance(getApp().getRegistry());
    }

    @Override
    protected GenericViewHolder[] newViewHolders(View view) {
        GenericViewHolder vh = getApp().getVendorFactory().newAccountDetailsViewHolder(view.getContext(), view, this);
        return new GenericViewHolder[] { vh };
    }

}
