/*
 * Prepares the order editor for a new buy or sell order on one instrument. The constructors chain
 * down to the full one, which by default makes a buy of type 0 with no quantity and with stop loss
 * and take profit off. execute builds a fresh order model, writes it and the order settings into
 * the shared editor data holder, sets a title and hands control back through the callback.
 */
package com.fenvetro.dxmarket.client.ui.action;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModelHelper;
import com.fenvetro.dxmarket.client.ui.generic.action.UIAction;
import com.fenvetro.dxmarket.client.ui.order.editor.OrderEditorDataHolder;

import app.resources.StringIds;

/**
 * A simple action to buy or sell instrument
 */
public class StartTradeAction implements UIAction {
 
    private final Context context;
    private final InstrumentTO instrument;
    private final OrderEditorDataHolder holder;
    private final boolean isBuy;
    private final int type;
    private final String quantity;
    private final boolean isStopLossEnabled;
    private final boolean isTakeProfitEnabled;

    
    public StartTradeAction(Context context, OrderEditorDataHolder holder, InstrumentTO instrument) {
        this(context, holder, instrument, true);
    }
    
    public StartTradeAction(Context context, OrderEditorDataHolder holder, InstrumentTO instrument, boolean buy) {
        this(context, holder, instrument, 0, null, buy);
    }
    
    public StartTradeAction(Context context, OrderEditorDataHolder holder, InstrumentTO instrument, int type, String quantity, boolean buy) {
        this(context, holder, instrument, type, quantity, buy, false, false);
    }
    
    public StartTradeAction(Context context, OrderEditorDataHolder holder, InstrumentTO instrument, int type, String quantity, boolean buy, boolean isStopLossEnabled, boolean isTakeProfitEnabled) {
        this.context = context;
        this.instrument = instrument;
        this.holder = holder;
        this.type = type;
        this.quantity = quantity;
        this.isBuy = buy;
        this.isStopLossEnabled = isStopLossEnabled;
        this.isTakeProfitEnabled = isTakeProfitEnabled;
    }
    
    @Override
    public boolean execute(Runnable onComplete) {
        // The model comes from a helper that combines the holder's order factory with a vendor
        // error-string provider, and it is issued for the instrument symbol, side and type.
        OrderEditorModel model = new OrderEditorModelHelper(holder.getOrderFactory(),
            getApp().getVendorFactory().newOrderErrorStringProvider(context)).newModelForOrderIssue(instrument.getSymbol(), isBuy, type);
        
        // A null or empty quantity leaves whatever quantity the holder already has.
        if (!TextUtils.isEmpty(quantity)) {
            holder.setQuantity(quantity);
        }
        
        holder.setTakeProfitEnabled(isTakeProfitEnabled);
        holder.setStopLossEnabled(isStopLossEnabled);
        
        holder.setModel(model);
        holder.setIsBuy(isBuy);
        holder.setAction(OrderEditorDataHolder.OrderEditorAction.CREATE);
        holder.setTitle(createTitle());
        // The callback runs only after every holder field is set, so whatever it opens sees the
        // complete editor state, and it must not be null. The action always reports success.
        onComplete.run();
        
        return true;
    }
    
    private DXMarketApplication getApp() {
        return (DXMarketApplication) context.getApplicationContext();
    }
    
    /**
     * The title is the localized buy or sell label, a space, then the display name, which falls
     * back to the symbol when the name is null or empty.
     */
    private String createTitle() {
        int id = isBuy ? StringIds.buyTitle : StringIds.sellTitle;
        String name = !TextUtils.isEmpty(instrument.getDisplayName()) ? instrument.getDisplayName() : instrument.getSymbol();
        return context.getString(id) + " " + name;
    }
    
}
