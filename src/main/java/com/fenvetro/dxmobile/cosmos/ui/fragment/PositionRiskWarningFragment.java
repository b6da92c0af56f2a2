/*
 * Shows the position risk warning through a nested details controller with one view holder over
 * the warning layout. While started, the controller registers itself as a back-press listener
 * through performer events, and it unregisters on stop. Action bar home is forwarded to the
 * activity's back handling.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.activity.OnBackPressedListener;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.RegisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.activity.event.UnregisterBackPressListenerEvent;
import com.fenvetro.dxmarket.client.ui.generic.controller.DetailsViewController;
import com.fenvetro.dxmarket.client.ui.generic.controller.ViewController;
import com.fenvetro.dxmarket.client.ui.generic.details.ViewControllerFragment;
import com.fenvetro.dxmarket.client.ui.generic.event.CloseFragmentEvent;
import com.fenvetro.dxmarket.client.ui.order.editor.OrderEditorDataHolder;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.MarketsApplication;
import com.fenvetro.dxmobile.cosmos.order.editor.PositionRiskWarningViewHolder;

import app.binding.adapters.DataHolders;
import app.resources.ResourceIds;
import app.resources.StringIds;

public class PositionRiskWarningFragment extends ViewControllerFragment {

	@Override
	protected int getActionBarTitleId() {
		return StringIds.positionRiskWarningTitle;
	}

	@Override
	protected ViewController newViewController() {
		return new PositionRiskWarningViewController(getActivity());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button is treated as a back press. Other items go to the superclass.
		if (item.getItemId() == android.R.id.home) {
			getActivity().onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected CosmosApplication getApp() {
		return (CosmosApplication) super.getApp();
	}

	private class PositionRiskWarningViewController extends DetailsViewController
			implements OnBackPressedListener {

		public PositionRiskWarningViewController(Context context) {

			super(context);
		}

		@Override
		protected int getLayoutId() {
			return ResourceIds.positionRiskWarning;
		}

		@Override
		protected GenericViewHolder[] newViewHolders(View view) {

			return new GenericViewHolder[] { new PositionRiskWarningViewHolder(
					getContext(), view, this) };
		}

		/**
		 * Backing out clears the order editor's make-order-after-warning flag and detaches any
		 * editor model's live object. It then closes the fragment and returns true, so the back
		 * press counts as handled.
		 */
		@Override
		public boolean onBackPressed() {
			OrderEditorDataHolder dataHolder = DataHolders.Companion.getOrderEditorDataHolder((MarketsApplication) getApp());
			dataHolder.setMakeOrderAfterRiskWarning(false);
			// The editor model may be null, in which case only the flag is reset.
			if (dataHolder.getModel() != null) {
				dataHolder.getModel().setLiveObject(null);
			}
			onEvent(new CloseFragmentEvent(this, false));
			return true;
		}

		@Override
		protected void onStart() {
			super.onStart();
			// Registered on start and unregistered on stop, so back presses reach this controller
			// only while it is started.
			getPerformer().fireEvent(new RegisterBackPressListenerEvent(this));
		}

		@Override
		protected void onStop() {
			super.onStop();
			getPerformer().fireEvent(
					new UnregisterBackPressListenerEvent(this));
		}
	}

}
