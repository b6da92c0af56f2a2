/*
 * Shows the result text on the final quiz page, built from the quiz status in the shared data
 * holder, the account's currency formatting and the user's bonus configuration. The constructor
 * renders once and then registers for data-holder changes. Each later change of the quiz page
 * number property renders again, so the text follows status updates made before the last page is
 * reached. The first message view is always shown with HTML parsed and links clickable; the second
 * appears only for a failed quiz.
 */
package com.fenvetro.dxmobile.cosmos.ui.quiz;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.SimpleViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEvent;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.ui.generic.event.common.DataHolderChangedEvent;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.dxmobile.markets.api.quiz.QuizStatusEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.LongDecimal;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.ViewIds;
import app.resources.StringIds;

import app.binding.adapters.DataHolders;

public class QuizStatusViewHolder extends SimpleViewHolder {
    private final TextView statusMsgFirstView;
    private final TextView statusMsgSecondView;

    public QuizStatusViewHolder(Context context, View container, UIEventListener listener, final int itemPosition) {
        super(context, container, listener);
        statusMsgFirstView = (TextView) container.findViewById(ViewIds.statusMsgFirst);
        statusMsgSecondView = (TextView) container.findViewById(ViewIds.statusMsgSecond);

        updateMessage();
        getDataHolder().addListener(this);
    }

    private void updateMessage() {
        AccountTO accountTO = getApp().getAccount();
        MapTO bonusConfig = UserInfoLO.getInstance(getApp().getRegistry()).getUserInfo().getBonusMap().getBonusConfiguration();
        // Both views are hidden first, so a later render whose branch shows fewer messages does
        // not leave text visible from an earlier status.
        statusMsgFirstView.setVisibility(View.GONE);
        statusMsgSecondView.setVisibility(View.GONE);
        String statusMessage;

        if (getDataHolder().getQuizStatus().equals(QuizStatusEnum.INCOMPLETE)) {
            statusMessage = getContext().getString(StringIds.quizIncompleteText);
        } else if (getDataHolder().getQuizStatus().equals(QuizStatusEnum.FAILED)) {
            // A failed quiz gets a localized first message and a second line with the demo amount,
            // plus the full registration bonus amount when that bonus is active.
            statusMessage = getApp().getLocalizationService().getQuizIncompleteMessageFirst();
            statusMsgSecondView.setVisibility(View.VISIBLE);
            String secondMessage;
            if (BonusUtils.isBonusActive(bonusConfig, BonusType.FULL_REGISTRATION_BONUS)) {
                secondMessage = getContext().getString(StringIds.quizFailedBonusText,
                        accountTO.formatCurrency(BonusUtils.getBonusAmount(bonusConfig, BonusType.FULL_REGISTRATION_BONUS)),
                        DataHolders.Companion.getDemoInfoPopupDataHolder(getApp()).getAmount());
            } else {
                secondMessage = getContext().getString(StringIds.quizFailedText, DataHolders.Companion.getDemoInfoPopupDataHolder(getApp()).getAmount());
            }
            statusMsgSecondView.setText(secondMessage);
        } else if (getDataHolder().getQuizStatus().equals(QuizStatusEnum.COMPLETE)) {
            if (getDataHolder().isCompliant()) {
                statusMessage = getContext().getString(StringIds.quizCompleteText);
            } else if (BonusUtils.isBonusActive(bonusConfig, BonusType.VERIFIED_ID_BONUS)
                    && BonusUtils.isBonusActive(bonusConfig, BonusType.VERIFIED_RESIDENCE_BONUS))
            {
                // Both bonus amounts go through cashConverter and are added; for example 10.0 and
                // 15.0 give 25.0, which passes through the string "25.0" back into a LongDecimal
                // for currency formatting.
                double bonusSum = CosmosUtils.cashConverter(BonusUtils.getBonusAmount(bonusConfig, BonusType.VERIFIED_ID_BONUS))
                        + CosmosUtils.cashConverter(BonusUtils.getBonusAmount(bonusConfig, BonusType.VERIFIED_RESIDENCE_BONUS));
                statusMessage = getContext().getString(StringIds.quizBothBonusText,
                        accountTO.formatCurrency(LongDecimal.parse(String.valueOf(bonusSum))));
            } else {
                // Reached when the quiz is complete but not compliant and at least one of the two
                // verified bonuses is inactive.
                statusMessage = getContext().getString(StringIds.quizNoBonusText);
            }
        } else {
            // Any other status leaves the first view visible but empty.
            statusMessage = "";
        }
        statusMsgFirstView.setVisibility(View.VISIBLE);
        // Messages are parsed as HTML, and the movement method makes the links in them clickable.
        statusMsgFirstView.setText(Utils.fromHtml(statusMessage));
        statusMsgFirstView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public QuizDataHolder getDataHolder() {
        return getDataHolder(QuizDataHolder.class);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    @Override
    public boolean onEvent(UIEvent event) {
        if (event instanceof DataHolderChangedEvent) {
            // Only page number changes trigger a new render, and false is returned in every case,
            // so the event is never reported as handled.
            if ("quiz_page_number_property".equals(((DataHolderChangedEvent) event).getDataName())) {
                updateMessage();
            }
        }
        return false;
    }
}
