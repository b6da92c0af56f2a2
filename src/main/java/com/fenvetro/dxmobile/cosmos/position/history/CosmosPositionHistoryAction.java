package com.fenvetro.dxmobile.cosmos.position.history;

import android.content.Context;

import com.fenvetro.dxmarket.api.position.history.PositionHistoryRequest;
import com.fenvetro.dxmarket.api.position.history.PositionHistoryResponse;
import com.fenvetro.dxmarket.api.position.history.PositionSideEnum;
import com.fenvetro.dxmarket.client.model.atomic.AtomicAction;
import com.fenvetro.dxmarket.client.model.lo.PositionHistoryLO;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.mobtr.model.LiveObject;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * Asks the closed-positions list (PositionHistoryLO, which the history screen shows) for another
 * page: an account's positions of a side, closed in a period, rows fromIndex to toIndex. The
 * listener follows the list until the answer to its latest request comes.
 */
public class CosmosPositionHistoryAction extends AtomicAction {

    private final LiveObjectListener listener;
    private final int accountId;
    private final PositionSideEnum side;
    private final int fromIndex;
    private final int toIndex;
    private final long timeFrom;
    private final long timeTo;
    private PositionHistoryLO liveObject;

    private final LiveObjectListener answerListener = new LiveObjectListener() {
        @Override
        public void becomeInactive(LiveObject object) {
            listener.becomeInactive(object);
        }

        @Override
        public void becomeNotUpToDate(LiveObject object) {
            listener.becomeNotUpToDate(object);
        }

        @Override
        public void becomeUpToDate(LiveObject object) {
            listener.becomeUpToDate(object);
        }

        @Override
        public void dataChanged(LiveObject object) {
            // An answer to an earlier request, still on its way when a newer one was asked, is not
            // taken: it would show the rows of filters the list no longer stands at.
            if (!object.getRequest().equals(((PositionHistoryResponse) object.getCurrent()).getChangeRequest())) {
                return;
            }
            listener.dataChanged(object);
            finish();
        }
    };

    public CosmosPositionHistoryAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
            int accountId, PositionSideEnum side, int fromIndex, int toIndex, long timeFrom, long timeTo) {
        super(new AndroidActionData(context, performer));
        this.listener = listener;
        this.accountId = accountId;
        this.side = side;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.timeFrom = timeFrom;
        this.timeTo = timeTo;
    }

    @Override
    protected void perform() {
        liveObject = PositionHistoryLO.getInstance(getContext().getRegistry());
        liveObject.addLiveObjectListener(answerListener);
        PositionHistoryRequest request = (PositionHistoryRequest) liveObject.newChangeRequest();
        request.setAccountId(accountId);
        request.setSide(side);
        request.setFromIndex(fromIndex);
        request.setToIndex(toIndex);
        request.setTimeFrom(timeFrom);
        request.setTimeTo(timeTo);
        liveObject.requestChange(request);
    }

    @Override
    protected void finish() {
        super.finish();
        if (liveObject != null) {
            liveObject.removeLiveObjectListener(answerListener);
            liveObject = null;
        }
    }
}
