/*
 * Fits AbstractQuotesPage to MiniChartTO rows. It supplies the adapter, the click event, the
 * instrument lookup and the default row layout name, all of which the base page calls. The nested
 * event's processBy picks the processor's overload for QuotesListClickedEvent, so a processor can
 * tell clicks on this list from other list clicks.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.quote.MiniChartTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;

/** The list of the quotes the user follows; a tap on one fires a QuotesListClickedEvent. */
public class QuotesPage extends AbstractQuotesPage<MiniChartTO> {

    /** A tap on a quote of the list. */
    public static class QuotesListClickedEvent extends UIListClickedEvent<MiniChartTO> {

        public QuotesListClickedEvent(Object source, MiniChartTO selectedItem) {
            super(source, selectedItem);
        }

        @Override
        public boolean processBy(UIEventProcessor processor) {
            return processor.process(this);
        }
    }

    public QuotesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GenericListAdapter<MiniChartTO> newAdapter(int listItemLayoutId) {
        return new QuotesListAdapter(getContext(), listItemLayoutId, this);
    }

    @Override
    protected UIListClickedEvent<MiniChartTO> newUIListClickedEvent(MiniChartTO listItem, int index) {
        // The index is not used; the event carries only the tapped item.
        return new QuotesListClickedEvent(this, listItem);
    }

    @Override
    protected InstrumentTO getInstrumentTOFromAdapter(int position) {
        // The position must lie within the adapter. The instrument is read through the item's
        // quote.
        return getAdapter().getItem(position).getQuote().getInstrument();
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        // A layout name rather than a resource id.
        return "quote_list_item";
    }
}
