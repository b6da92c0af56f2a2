package com.fenvetro.dxmarket.client.ui.quote.details;

import android.content.Context;
import android.view.View;

import com.fenvetro.dxmarket.api.quote.SymbolDetailsResultTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;

/**
 * A page of the quote details (chart or details) filled from the symbol's details; updates
 * without details for this holder are skipped.
 */
public abstract class AbstractDetailsViewHolder extends GenericViewHolder<SymbolDetailsResultTO> {

    public AbstractDetailsViewHolder(Context context, View container, UIEventListener listener) {
        super(context, container, listener);
    }

    @Override
    public void setDataFromObject(SymbolDetailsResultTO data) {
        if (data != null) {
            setDataInternal(data);
        }
    }

    protected abstract void setDataInternal(SymbolDetailsResultTO data);

    /**
     * Whether the page is the left one of the details pager.
     */
    protected abstract boolean isLeftPage();
}
