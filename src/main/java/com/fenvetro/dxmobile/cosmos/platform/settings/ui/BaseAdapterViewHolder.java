/*
 * Base RecyclerView holder that keeps the item view's Context for subclasses and requires each to
 * render one item of type T through updateContent.
 */
package com.fenvetro.dxmobile.cosmos.platform.settings.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdapterViewHolder<T> extends RecyclerView.ViewHolder {

    protected final Context context;

    public BaseAdapterViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public abstract void updateContent(T object);
}
