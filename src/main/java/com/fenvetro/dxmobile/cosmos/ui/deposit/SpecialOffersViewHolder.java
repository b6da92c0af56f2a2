/*
 * Shows a fixed set of special-offer cards and links and turns a tap on one into a deposit URL
 * request. The constructor takes the bonus map from user info, and setDataFromObject replaces it;
 * both then run initViews. initViews wires one shared click listener and sets up the terms text.
 * It also reveals and fills a card for each most-popular, biggest-value or normal bonus in the
 * map. Each tap first logs an events-hub event and then calls goToDepositPage with the type that
 * belongs to the tapped view.
 */
package com.fenvetro.dxmobile.cosmos.ui.deposit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.common.util.BonusUtils;
import com.fenvetro.dxmobile.cosmos.ui.deposit.events.DepositUrlRequestEvent;
import com.fenvetro.dxmobile.markets.api.sm.BonusMapTO;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositBonusTO;
import com.fenvetro.dxmobile.markets.api.sm.FirstDepositTypeEnum;
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.ViewIds;
import app.resources.StringIds;

import java.util.List;

public class SpecialOffersViewHolder extends GenericViewHolder<BonusMapTO> {

    private static final String ACCEPT_BONUS_URL = "&customField4=33";
    /**
     * initViews reads this map at display time and goToDepositPage reads it at tap time, so
     * replacing it changes both what is shown and what is sent.
     */
    private BonusMapTO bonusMapTO;
    private View returnView;

    /**
     * Uses the user's general bonus map, not a per-currency one.
     */
    public SpecialOffersViewHolder(Context context, View returnView, UIEventListener listener) {
        super(context, returnView, listener);
        this.returnView = returnView;
        UserInfoLO userInfoLO = UserInfoLO.getInstance(getApp().getRegistry());
        bonusMapTO = userInfoLO.getUserInfo().getBonusMap();
        initViews(this.returnView);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * Own amount first opens a dialog whose positive button sends the request with approval.
     * No-bonus sends a plain request. Any other type sends its minimum amount as the opening
     * amount, with approval.
     */
    private void goToDepositPage(FirstDepositTypeEnum firstDepositTypeEnum) {
        if (firstDepositTypeEnum.equals(FirstDepositTypeEnum.NO_BONUS)) {
            onEvent(new DepositUrlRequestEvent(this));
        } else if (firstDepositTypeEnum.equals(FirstDepositTypeEnum.UNDEFINED)) {
            // The dialog text is the raw resource string, shown without amounts filled in.
            getApp().getVendorFactory().newDefaultMessageDisplayer(getContext()).showMessage(null,
                    getApp().getString(StringIds.own_amount_bonus_example),
                    getApp().getString(StringIds.own_amount_dialog_title),
                    getApp().getString(StringIds.own_amount_positive_button),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onEvent(new DepositUrlRequestEvent(SpecialOffersViewHolder.this).setBonusApproval(true)
                            );
                        }
                    },
                    null,
                    null,
                    true);
        } else {
            // Only the first bonus of the wanted type is used; if none matches, the tap sends
            // nothing.
            for (FirstDepositBonusTO bonusTO : BonusUtils.getFirstDepositBonusList(bonusMapTO)) {
                if (bonusTO.getFirstDepositType().equals(firstDepositTypeEnum)) {
                    onEvent(new DepositUrlRequestEvent(this)
                            .setOpenAmount(LongDecimal.toString(bonusTO.getMinimumAmount()))
                            .setBonusApproval(true)
                    );
                    break;
                }
            }
        }
    }

    private void initViews(View returnView) {
        // One listener serves all five views and dispatches on the view id; ids it does not know
        // are ignored.
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View view) {
                int id = view.getId();
                // Each branch logs before navigating, so the event is sent even when no bonus of
                // that type exists.
                if (id == ViewIds.most_popular_offer) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.events_hub_deposit,
                            StringIds.hub_special_offers,
                            StringIds.hub_most_popular_clicked,
                            null
                    );
                    goToDepositPage(FirstDepositTypeEnum.MOST_POPULAR);
                } else if (id == ViewIds.biggest_value_offer) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.events_hub_deposit,
                            StringIds.hub_special_offers,
                            StringIds.hub_biggest_value_clicked,
                            null
                    );
                    goToDepositPage(FirstDepositTypeEnum.BIGGEST_VALUE);
                } else if (id == ViewIds.normal_offer) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.events_hub_deposit,
                            StringIds.hub_special_offers,
                            StringIds.hub_normal_clicked,
                            null
                    );
                    goToDepositPage(FirstDepositTypeEnum.NORMAL);
                } else if (id == ViewIds.own_amount_offer) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.events_hub_deposit,
                            StringIds.hub_special_offers,
                            StringIds.hub_own_amount_clicked,
                            null
                    );
                    goToDepositPage(FirstDepositTypeEnum.UNDEFINED);
                } else if (id == ViewIds.no_bonus_offer) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.events_hub_deposit,
                            StringIds.hub_special_offers,
                            StringIds.hub_no_bonus_clicked,
                            null
                    );
                    goToDepositPage(FirstDepositTypeEnum.NO_BONUS);
                }
            }
        };
        TextView badgetTC = returnView.findViewById(ViewIds.special_offers_tc);
        TextView offerOwnAmountTV = returnView.findViewById(ViewIds.own_amount_offer);
        TextView noBonusTV = returnView.findViewById(ViewIds.no_bonus_offer);

        View mostPopular = returnView.findViewById(ViewIds.most_popular_offer);
        View biggestValue = returnView.findViewById(ViewIds.biggest_value_offer);
        View normal = returnView.findViewById(ViewIds.normal_offer);
        mostPopular.setOnClickListener(clickListener);
        biggestValue.setOnClickListener(clickListener);
        normal.setOnClickListener(clickListener);
        offerOwnAmountTV.setOnClickListener(clickListener);
        // The underline flag is OR-ed in so the paint flags already set are kept.
        offerOwnAmountTV.setPaintFlags(offerOwnAmountTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        noBonusTV.setOnClickListener(clickListener);
        noBonusTV.setPaintFlags(noBonusTV.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Logs only on ACTION_DOWN and returns false, so the touch is not consumed and
        // LinkMovementMethod can still open links in the terms text.
        badgetTC.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getApp().getVendorFactory().getAnalyticsManager().trackEventsHubEvent(
                            StringIds.events_hub_deposit,
                            StringIds.hub_special_offers,
                            StringIds.hub_terms_touched,
                            null
                    );
                }
                return false;
            }
        });
        // The terms text is HTML from the localization service; the movement method below makes
        // its links tappable.
        badgetTC.setText(Utils.fromHtml(getApp().getLocalizationService().getSpecialOffersTc()));
        badgetTC.setMovementMethod(LinkMovementMethod.getInstance());
        // Cards are only ever switched to visible, and only for types present in the map. A type
        // missing from the map leaves its card as the layout or an earlier call set it.
        List<FirstDepositBonusTO> fdbList = BonusUtils.getFirstDepositBonusList(bonusMapTO);
        final AccountTO account = getApp().getAccount();

        // If two bonuses share a type, the later one's amounts overwrite the earlier one's in the
        // same views.
        for (FirstDepositBonusTO fdb : fdbList) {
            if (fdb.getFirstDepositType().equals(FirstDepositTypeEnum.MOST_POPULAR)) {
                mostPopular.setVisibility(View.VISIBLE);
                TextView minAmountTV = returnView.findViewById(ViewIds.most_popular_min_amount);
                // The minimum amount goes through the min_deposit_format string, while the offered
                // amount is shown bare. Both are formatted with the current account's currency.
                minAmountTV.setText(getContext()
                        .getString(StringIds.min_deposit_format, account.formatCurrency(fdb.getMinimumAmount())));
                TextView offeredAmountTV = returnView.findViewById(ViewIds.most_popular_amount);
                offeredAmountTV.setText(account.formatCurrency(fdb.getAmount()));
            } else if (fdb.getFirstDepositType().equals(FirstDepositTypeEnum.BIGGEST_VALUE)) {
                biggestValue.setVisibility(View.VISIBLE);
                TextView minAmountTV = returnView.findViewById(ViewIds.biggest_value_min_amount);
                minAmountTV.setText(getContext()
                        .getString(StringIds.min_deposit_format, account.formatCurrency(fdb.getMinimumAmount())));
                TextView offeredAmountTV = returnView.findViewById(ViewIds.biggest_value_amount);
                offeredAmountTV.setText(account.formatCurrency(fdb.getAmount()));
            } else if (fdb.getFirstDepositType().equals(FirstDepositTypeEnum.NORMAL)) {
                normal.setVisibility(View.VISIBLE);
                TextView minAmountTV = returnView.findViewById(ViewIds.normal_min_amount);
                minAmountTV.setText(getContext()
                        .getString(StringIds.min_deposit_format, account.formatCurrency(fdb.getMinimumAmount())));
                TextView offeredAmountTV = returnView.findViewById(ViewIds.normal_amount);
                offeredAmountTV.setText(account.formatCurrency(fdb.getAmount()));
            }
        }
    }

    /**
     * Stores the new map and reruns initViews, which replaces the listeners and refills the cards
     * from it.
     */
    @Override
    public void setDataFromObject(final BonusMapTO bonus) {
        bonusMapTO = bonus;
        initViews(returnView);
    }
}
