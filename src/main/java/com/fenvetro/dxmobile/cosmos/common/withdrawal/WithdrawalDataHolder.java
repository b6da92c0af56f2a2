package com.fenvetro.dxmobile.cosmos.common.withdrawal;

import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodUnionPayTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWebMoneyTO;
import com.fenvetro.dxmarket.api.withdrawal.method.WithdrawalMethodWireTransferTO;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.markets.model.validation.FieldValueContainer;
import com.fenvetro.mobtr.api.DiffableObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The withdrawal form being filled in: the method chosen (one of the METHOD_ constants), its form
 * TO, which the form's fields write into, and the field containers validated before it is sent.
 */
public class WithdrawalDataHolder extends DataHolder {

    public static final int METHOD_WIRE_TRANSFER = 0;
    public static final int METHOD_WEB_MONEY = 1;
    public static final int METHOD_UNION_PAY = 2;

    /**
     * Data name told to listeners when the form asks to be sent (done on its last field).
     */
    public static final String SUBMIT_CLICK = "submit_click";

    private int method = METHOD_WIRE_TRANSFER;
    private DiffableObject withdrawalTO = new WithdrawalMethodWireTransferTO();
    private final Set<FieldValueContainer> validationContainers = new LinkedHashSet<>();

    public WithdrawalDataHolder(DXMarketApplication app) {
        super(app);
    }

    public int getMethod() {
        return method;
    }

    /**
     * Starts a new, empty form of the method; the containers of the old form are dropped.
     */
    public void setMethod(int method) {
        this.method = method;
        switch (method) {
            case METHOD_WEB_MONEY:
                withdrawalTO = new WithdrawalMethodWebMoneyTO();
                break;
            case METHOD_UNION_PAY:
                withdrawalTO = new WithdrawalMethodUnionPayTO();
                break;
            default:
                withdrawalTO = new WithdrawalMethodWireTransferTO();
        }
        validationContainers.clear();
    }

    public DiffableObject getWithdrawalTO() {
        return withdrawalTO;
    }

    public void addValidationListener(FieldValueContainer container) {
        validationContainers.add(container);
    }

    /**
     * Validates every field, so each shows its own error; true when all pass.
     */
    public boolean validate() {
        boolean valid = true;
        for (FieldValueContainer container : validationContainers) {
            valid &= container.validate();
        }
        return valid;
    }

    public void requestSubmitClick() {
        dataChanged(SUBMIT_CLICK);
    }

    @Override
    public void clear() {
        setMethod(method);
    }
}
