package com.fenvetro.dxmarket.client.ui.generic;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

/** A view holder that shows no update: it works from its data holders and events alone. */
public abstract class SimpleViewHolder extends GenericViewHolder<Object> {

    public SimpleViewHolder(Context context, View rootView, UIEventListener listener) {
        super(context, rootView, listener);
    }

    @Override
    public void setDataFromObject(Object object) {
    }
}
