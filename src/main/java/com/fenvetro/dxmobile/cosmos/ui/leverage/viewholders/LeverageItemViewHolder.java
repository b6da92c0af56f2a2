/*
 * Shared base for leverage row holders: it keeps the row's context for resource lookups and an
 * item-click listener that the adapter sets after construction. Subclasses fill the row in bind
 * and read the listener on click. The listener stays null for holders the adapter never gives one,
 * such as the footer.
 */
package com.fenvetro.dxmobile.cosmos.ui.leverage.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvetro.dxmobile.cosmos.ui.leverage.LeverageItemWrapper;
import com.fenvetro.dxmobile.cosmos.ui.leverage.OnLeverageItemClickListener;

public abstract class LeverageItemViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    private OnLeverageItemClickListener onLeverageItemClickListener;

    public LeverageItemViewHolder(View itemView) {
        super(itemView);
        // Read once here so subclasses can load strings and resources in bind without going
        // through itemView.
        this.context = itemView.getContext();
    }

    public abstract void bind(LeverageItemWrapper item, int index);

    public Context getContext() {
        return context;
    }

    public OnLeverageItemClickListener getOnLeverageItemClickListener() {
        return onLeverageItemClickListener;
    }

    public void setOnLeverageItemClickListener(OnLeverageItemClickListener onLeverageItemClickListener) {
        this.onLeverageItemClickListener = onLeverageItemClickListener;
    }
}
