/*
 * A congratulations variant used unless the new risk-warning feature is on and the score is
 * MEDIUM. It shows a title and a bonus line and hides the created-account description.
 */
package com.fenvetro.dxmobile.cosmos.ui.signup.congratulations;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmobile.cosmos.common.entity.BonusType;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.markets.api.signup.MarketsScoreLevelEnum;
import com.fenvetro.dxmobile.markets.api.sm.UserInfoResponse;
import com.fenvetro.mobtr.api.struct.MapTO;

import app.resources.ViewIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

public class SignUpCongratulationsHighScoreViewHolder extends SignUpCongratulationsBaseViewHolder {
    private TextView congratulationsTitle;
    private TextView createdAccountDesc;
    private TextView bonusTitle;

    SignUpCongratulationsHighScoreViewHolder(final Context context, final View parent, final UIEventListener listener) {
        super(context, parent, listener);
    }

/////// Init methods ///////
    private void updateBonusText(UserInfoResponse userInfo) {
        // The bonus amount is shown only when the full-registration bonus is active and the user
        // agreed to its terms; otherwise the string without an amount is used. The amount is
        // formatted with the account's currency.
        AccountTO account = getApp().getAccount();
        MapTO bonusConfig = userInfo.getBonusMap().getBonusConfiguration();
        BonusType bonusType = BonusType.FULL_REGISTRATION_BONUS;

        long bonusAmount = BonusUtils.getBonusAmount(bonusConfig, bonusType);
        congratulationsTitle.setVisibility(View.VISIBLE);
        createdAccountDesc.setVisibility(View.GONE);
        bonusTitle.setVisibility(View.VISIBLE);

        String bonusText = !BonusUtils.isBonusActive(bonusConfig, bonusType) ||
                !userInfo.isRegistrationBonusTermsConditionsAgreed() ? getContext().getString(StringIds.bonusWithoutAmount)
                : getContext().getString(StringIds.bonusWithAmount, account.formatCurrency(bonusAmount));

        bonusTitle.setText(bonusText);
    }

    @Override
    protected int getLayoutId() {
        return ResourceIds.congratulationsHighScore;
    }

    @Override
    protected int getSubmitButtonTextId() {
        return StringIds.highScoreSubmitButtonText;
    }

    @Override
    protected void initLayout(UserInfoResponse userInfo) {
        // container was set by the base constructor just before it called initLayout, so the
        // lookups search only this variant's layout.
        congratulationsTitle = container.findViewById(ViewIds.congratulationsTitle);
        createdAccountDesc = container.findViewById(ViewIds.createdAccountDescription);
        bonusTitle = container.findViewById(ViewIds.bonusTitle);
        updateBonusText(userInfo);
    }

    @Override
    protected boolean viewHolderEnabled(UserInfoResponse userInfo) {
        // The exact opposite of the mid-score variant's condition, so for any user exactly one of
        // the two fills the container.
        return !getApp().getProperties().isFeatureEnabled("full-registration.risk-warning.new.enabled") ||
                userInfo.getScoreLevel() != MarketsScoreLevelEnum.MEDIUM;
    }
}
