package com.fenvetro.dxmobile.cosmos.common.auth.action;

import android.content.Context;
import com.fenvetro.dxmarket.client.ui.generic.action.AndroidActionData;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventPerformer;
import com.fenvetro.dxmobile.markets.api.MarketsSignUpTO;
import com.fenvetro.mobtr.model.LiveObjectListener;

/**
 * The sign-up action run from a screen: its request context is the screen's (Android action data).
 */
public class MarketsSignUpAction extends com.fenvetro.dxmobile.markets.model.MarketsSignUpAction {

    public MarketsSignUpAction(Context context, UIEventPerformer performer, LiveObjectListener listener,
                               MarketsSignUpTO signUpTO) {
        super(new AndroidActionData(context, performer), listener, signUpTO);
    }
}
