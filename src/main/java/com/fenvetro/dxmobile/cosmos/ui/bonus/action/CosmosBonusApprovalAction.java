/*
 * A request action that sends one approval decision for a list of bonuses: both constructors store
 * the ListTO and the flag, and newRequest copies them into a fresh BonusApprovalRequest on each
 * call. The Android constructor only wraps the context and performer in an AndroidActionData and
 * delegates.
 */
package com.fenvetro.dxmobile.cosmos.ui.bonus.action;

import android.content.Context;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestAction;
import com.fenvetro.dxmarket.client.model.atomic.AtomicRequestContext;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.cosmos.api.response.BonusApprovalRequest;
import com.fenvetro.dxmobile.cosmos.api.response.BonusApprovalResponse;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Sends the client's answer (approved or not) to the bonuses awaiting approval.
 */
public class CosmosBonusApprovalAction extends AtomicRequestAction {

    /**
     * Every bonus in this list gets the same decision from approved; there is no flag per bonus.
     */
    private ListTO bonusApprovals;
    private boolean approved;

    public CosmosBonusApprovalAction(AtomicRequestContext context, LiveObjectListener listener, ListTO bonusApprovals, boolean approved) {
        super(context, listener);
        this.bonusApprovals = bonusApprovals;
        this.approved = approved;
    }

    public CosmosBonusApprovalAction(Context context, UIEventPerformer performer, LiveObjectListener listener, ListTO bonusApprovals, boolean approved) {
        this(new AndroidActionData(context, performer), listener, bonusApprovals, approved);
    }

    @Override
    protected ChangeRequest newRequest() {
        BonusApprovalRequest request = new BonusApprovalRequest();
        request.setBonusApprovals(bonusApprovals);
        request.setApproved(approved);
        return request;
    }

    @Override
    protected UpdateResponse getEmptyResponse() {
        return BonusApprovalResponse.EMPTY;
    }
}
