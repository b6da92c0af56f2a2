package com.fenvetro.dxmobile.cosmos.positionexpiration;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.ui.misc.MessageDisplayer;

import app.resources.StringIds;

/**
 * Position expiration listener factory.
 *
 */
public final class PositionExpirationListenerFactory {

	/**
	 * Private constructor.
	 */
	private PositionExpirationListenerFactory() {
	}

	/**
	 * Creates a click listener for the instrument question mark that shows its message dialog.
	 *
	 * @param application application.
	 * @return click listener
	 */
	public static View.OnClickListener newInstrumentQuestionMarkClickListener(
			DXMarketApplication application) {
			// The context is taken from the clicked view at click time, not when the listener is
			// created. Nothing is shown when display is not allowed.
			return view -> {
				Context context = view.getContext();
				if (MessageDisplayer.isDisplayAllowed(context)) {
					application.getVendorFactory()
						.newDefaultMessageDisplayer(context)
						.getDialogBuilder()
						.setMessage(StringIds.instrumentQuestionMarkMessage)
						.setDefaultPositiveButton()
						.build()
						.show();
				}
			};
	}

	/**
	 * Creates a click listener for the editor question mark that shows its message dialog.
	 *
	 * @param application application.
	 * @return click listener
	 */
	public static View.OnClickListener newEditorQuestionMarkClickListener(
			DXMarketApplication application) {
		// Same as the instrument listener, with the editor message.
		return view -> {

			Context context = view.getContext();
			if (MessageDisplayer.isDisplayAllowed(context)) {
				application.getVendorFactory()
					.newDefaultMessageDisplayer(context)
					.getDialogBuilder()
					.setMessage(StringIds.editorQuestionMarkMessage)
					.setDefaultPositiveButton()
					.build()
					.show();
			}
		};
	}

}
