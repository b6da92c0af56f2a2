package com.fenvetro.dxmobile.cosmos.ui.mytrading;

import android.content.Context;
import android.util.AttributeSet;

import com.fenvetro.dxmarket.client.ui.generic.event.UIEventProcessor;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListAdapter;
import com.fenvetro.dxmarket.client.ui.generic.list.GenericListView;
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentItemTO;
import com.fenvetro.dxmobile.cosmos.ui.generic.event.CosmosUIEventProcessor;

/**
 * The trading screen's list of instruments with the client's positions and orders; one row is
 * checked (the instrument picked), and a tap reports the row.
 */
public class TradingInstrumentsListView extends GenericListView<TradingInstrumentItemTO> {

    /** A tap on an instrument row of the trading screen. */
    public static class MyTradingListClickedEvent extends UIListClickedEvent<TradingInstrumentItemTO> {

        public MyTradingListClickedEvent(Object source, TradingInstrumentItemTO itemClicked) {
            super(source, itemClicked);
        }

        @Override
        public boolean processBy(UIEventProcessor processor) {
            return processor instanceof CosmosUIEventProcessor && ((CosmosUIEventProcessor) processor).process(this);
        }
    }

    public TradingInstrumentsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    @Override
    public GenericListAdapter<TradingInstrumentItemTO> newAdapter(int listItemLayoutId) {
        return new TradingInstrumentsListAdapter(getContext(), listItemLayoutId, this);
    }

    @Override
    protected UIListClickedEvent<TradingInstrumentItemTO> newUIListClickedEvent(TradingInstrumentItemTO item, int index) {
        return new MyTradingListClickedEvent(this, item);
    }

    @Override
    protected String getDefaultListItemLayoutName() {
        return "trading_instrument_item";
    }
}
