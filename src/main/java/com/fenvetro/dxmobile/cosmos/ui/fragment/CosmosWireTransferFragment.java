/*
 * Shows the wire transfer screen: the fragment supplies the action bar title and creates a details
 * view controller that inflates the wire transfer layout and attaches one view holder, with no
 * event handling of its own.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmobile.cosmos.ui.deposit.wiretransfer.WireTransferViewHolder;

import app.resources.ResourceIds;
import app.resources.StringIds;

public class CosmosWireTransferFragment extends ViewControllerFragment {

    @Override
    protected int getActionBarTitleId() {
        return StringIds.wireTransferTitle;
    }

    @Override
    protected ViewController newViewController() {
        // The hosting activity serves as the controller's context.
        return new WireTransferViewController(getActivity());
    }

    private class WireTransferViewController extends DetailsViewController {

        public WireTransferViewController(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return ResourceIds.wireTransferLayout;
        }

        @Override
        protected GenericViewHolder[] newViewHolders(View view) {
            // The holder receives the inflated root view and this controller, and it is the
            // screen's only holder.
            return new GenericViewHolder[]{new WireTransferViewHolder(getContext(), view, this)};
        }
    }
}
