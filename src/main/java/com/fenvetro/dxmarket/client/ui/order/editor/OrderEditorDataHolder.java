package com.fenvetro.dxmarket.client.ui.order.editor;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmarket.client.model.order.OrderDataFactory;
import com.fenvetro.dxmarket.client.model.order.OrderEditorModel;

/**
 * What the order editor screen works on: the model of the order, whether it is a new order or a
 * change of one, its side, its title and the options chosen before the editor opened.
 */
public class OrderEditorDataHolder extends DataHolder {

    public enum OrderEditorAction {
        CREATE,
        EDIT
    }

    private final OrderDataFactory orderFactory;
    private OrderEditorModel model;
    private OrderEditorAction action = OrderEditorAction.CREATE;
    private boolean buy = true;
    private String title;
    /**
     * The quantity the editor was opened with, before the user changed it.
     */
    private String originalQuantity;
    private boolean stopLossEnabled;
    private boolean takeProfitEnabled;
    private boolean makeOrderAfterRiskWarning;

    public OrderEditorDataHolder(DXMarketApplication app) {
        super(app);
        orderFactory = app.getVendorFactory().newOrderFactory();
    }

    public OrderDataFactory getOrderFactory() {
        return orderFactory;
    }

    public OrderEditorModel getModel() {
        return model;
    }

    public void setModel(OrderEditorModel model) {
        this.model = model;
        getApp().setOrderEditorModel(model);
    }

    public OrderEditorAction getAction() {
        return action;
    }

    public void setAction(OrderEditorAction action) {
        this.action = action;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setIsBuy(boolean buy) {
        this.buy = buy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalQuantity() {
        return originalQuantity;
    }

    public void setQuantity(String quantity) {
        this.originalQuantity = quantity;
    }

    public boolean isStopLossEnabled() {
        return stopLossEnabled;
    }

    public void setStopLossEnabled(boolean stopLossEnabled) {
        this.stopLossEnabled = stopLossEnabled;
    }

    public boolean isTakeProfitEnabled() {
        return takeProfitEnabled;
    }

    public void setTakeProfitEnabled(boolean takeProfitEnabled) {
        this.takeProfitEnabled = takeProfitEnabled;
    }

    public boolean isMakeOrderAfterRiskWarning() {
        return makeOrderAfterRiskWarning;
    }

    public void setMakeOrderAfterRiskWarning(boolean makeOrderAfterRiskWarning) {
        this.makeOrderAfterRiskWarning = makeOrderAfterRiskWarning;
    }

    /**
     * Detaches the model's live object and forgets the model.
     */
    @Override
    public void clear() {
        if (model != null) {
            model.setLiveObject(null);
        }
        setModel(null);
    }
}
