/*
 * A request action for a cashier page or for deposit bonus offers: the main constructor stores
 * four values, and newRequest copies all of them into a fresh DepositUrlRequestTO on each call.
 * The three Android constructors wrap context and performer in an AndroidActionData and fill the
 * fields they don't take with null or false, so a request carries either amount, approval and
 * account, or only a bonus request type.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.deposit.DepositBonusRequestTypeEnum;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlRequestTO;
import com.fenvetro.dxmobile.markets.api.deposit.DepositUrlResponseTO;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Fetches the cashier page to open (for an amount, after a bonus approval, for a trading account), or
 * with a bonus request type the first-deposit bonuses on offer (DepositUrlResponseTO).
 */
public class CosmosDepositUrlAction extends AtomicRequestAction {

    private String openAmount;
    private boolean bonusApproval;
    private String tradingAccountId;
    /**
     * Null from the two URL constructors; only the bonus-offer constructor sets it, and there
     * openAmount and tradingAccountId are null and bonusApproval is false.
     */
    private DepositBonusRequestTypeEnum depositBonusRequestType;

    public CosmosDepositUrlAction(AtomicRequestContext context, LiveObjectListener listener, String openAmount, boolean bonusApproval, String tradingAccountId, DepositBonusRequestTypeEnum depositBonusRequestType) {
        super(context, listener);
        this.openAmount = openAmount;
        this.bonusApproval = bonusApproval;
        this.tradingAccountId = tradingAccountId;
        this.depositBonusRequestType = depositBonusRequestType;
    }

    @Override
    protected ChangeRequest newRequest() {
        DepositUrlRequestTO request = new DepositUrlRequestTO();
        request.setOpenAmount(openAmount);
        request.setBonusApproval(bonusApproval);
        request.setTradingAccountId(tradingAccountId);
        request.setDepositBonusRequestType(depositBonusRequestType);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return DepositUrlResponseTO.EMPTY;
    }

    /**
     * A URL request for a given trading account, with the bonus request type null. The listener
     * comes last here but second in the main constructor, so arguments must be matched by position
     * with care.
     */
    public CosmosDepositUrlAction(Context context, UIEventPerformer performer, String openAmount, boolean bonusApproval,
                                  String tradingAccountId, LiveObjectListener listener) {
        this(new AndroidActionData(context, performer), listener, openAmount, bonusApproval, tradingAccountId, null);
    }

    public CosmosDepositUrlAction(Context context, UIEventPerformer performer, String openAmount, boolean bonusApproval,
                                  LiveObjectListener listener) {
        // The same with no trading account: tradingAccountId is passed as null.
        this(context, performer, openAmount, bonusApproval, null, listener);
    }

    /**
     * A bonus-offer request: amount and account null, bonusApproval false, only the type set.
     */
    public CosmosDepositUrlAction(Context context, UIEventPerformer performer, DepositBonusRequestTypeEnum depositBonusRequestType,
                                  LiveObjectListener listener) {
        this(new AndroidActionData(context, performer), listener, null, false, null, depositBonusRequestType);
    }
}
