/*
 * Keeps the generic modal progress behaviour but makes its dialog a CosmosProgressDialog. Both
 * constructors forward the listener, and the cancel flag where given, to the base class unchanged.
 */
package com.fenvetro.dxmobile.cosmos.ui.fragment;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.fenvetro.dxmarket.client.ui.generic.ModalProgressViewHolder;
import com.fenvetro.dxmobile.cosmos.ui.custom.elements.CosmosProgressDialog;

public class CosmosModalProgressViewHolder extends ModalProgressViewHolder {

    public CosmosModalProgressViewHolder(Context context, OnModalProgressCanceledListener listener) {
        super(context, listener);
    }

    public CosmosModalProgressViewHolder(Context context, OnModalProgressCanceledListener listener, boolean dismissOnCancel) {
        super(context, listener, dismissOnCancel);
    }

    @Override
    protected AlertDialog createDialog(Context context) {
        // Called by the base class to get the dialog it shows. A new instance is made per call.
        return new CosmosProgressDialog(context);
    }
}
