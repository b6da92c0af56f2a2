/*
 * Binds one position-history row. A sentinel position turns the row into a loading indicator. Any
 * other position fills the instrument name, the P&L label and value, the insurance icon, the side
 * and the change date. setDataFromObject drives all of this: it sets the P&L text before calling
 * updateInsurance, which may overwrite it, and it calls buildDisplayDate only for dates that are
 * not today. The first account from AccountLO supplies the currency format, and one GMT formatter
 * is reused for every formatted date.
 */
package com.fenvetro.dxmobile.cosmos.position.history;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.account.AccountTO;
import com.fenvetro.dxmarket.api.position.PositionTO;
import com.fenvetro.dxmarket.client.model.chart.TimeZoneUtil;
import com.fenvetro.dxmarket.client.model.lo.AccountLO;
import com.fenvetro.dxmarket.client.ui.generic.GenericViewHolder;
import com.fenvetro.dxmarket.client.ui.generic.event.UIEventListener;
import com.fenvetro.dxmarket.client.util.PositionUtils;
import com.fenvetro.dxmarket.client.util.ValueFormatUtils;
import com.fenvetro.dxmobile.cosmos.CosmosApplication;
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper;
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils;
import com.fenvetro.mobtr.api.ListTO;
import com.fenvetro.mobtr.api.LongDecimal;

import app.resources.DrawableRes;
import app.resources.ViewIds;
import app.resources.StringIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PositionHistoryItemViewHolder extends GenericViewHolder<PositionTO> {

    private final TextView symbol;

    private final TextView fpl;

    private final ImageView insurance;

    private final TextView date;

    private final View dataView;

    private final View loadingView;
    private final TextView plLabel;
    private final TextView direction;

    private final SimpleDateFormat formatter = new SimpleDateFormat(getContext().getString(StringIds.dateFormatString));

    public PositionHistoryItemViewHolder(Context context, View parent, UIEventListener eventListener) {
        super(context, parent, eventListener);
        // Dates reach the formatter already shifted by TimeZoneHelper.offsetTime (see
        // setDataFromObject), so formatting in GMT keeps the device zone from being added on top
        // of that shift.
        formatter.setTimeZone(TimeZone.getTimeZone(TimeZoneUtil.GMT));
        dataView = parent.findViewById(ViewIds.dataViewId);
        loadingView = parent.findViewById(ViewIds.loadingViewId);
        symbol = (TextView) parent.findViewById(ViewIds.symbolViewId);
        plLabel = (TextView) parent.findViewById(ViewIds.plLabelViewId);
        fpl = (TextView) parent.findViewById(ViewIds.fplViewId);
        insurance = (ImageView) parent.findViewById(ViewIds.insuranceViewId);
        date = (TextView) parent.findViewById(ViewIds.dateViewId);
        direction = (TextView) parent.findViewById(ViewIds.directionViewId);
    }

    @Override
    protected CosmosApplication getApp() {
        return (CosmosApplication) super.getApp();
    }

    /**
     * Substitutes the GMT-formatted date and the application's offset label into the
     * displayDateFormat string, so the shown date carries the offset it was shifted by.
     */
    private CharSequence buildDisplayDate(Date dateTime) {
        final String dateString = formatter.format(dateTime);
        final String tzOffsetString = TimeZoneHelper.buildDisplayOffset(getApp());
        return getContext().getString(StringIds.displayDateFormat, dateString, tzOffsetString);
    }

    /**
     * Worked cases: expiredDateTime 0 hides the icon. changeTime 100 with expiry 200 and fpl
     * negative gives the negative icon and a zero P&L. The same times with fpl zero or positive
     * give the warning icon. changeTime 300 with expiry 200 gives the ok icon.
     */
    private void updateInsurance(long fplValue, long changeTime, long expiredDateTime) {
        if (expiredDateTime != 0) {
            insurance.setVisibility(View.VISIBLE);
            if (changeTime < expiredDateTime) {
                if (com.fenvetro.mobtr.api.LongDecimal.toDouble(fplValue) < 0) {
                    insurance.setImageResource(DrawableRes.insuranceNegativeDrawable);
                    // With an empty account list the fpl text set by setDataFromObject stays as it
                    // was.
                    ListTO accounts = AccountLO.getInstance(getApp().getRegistry()).getAccounts().getAccounts();
                    if (accounts.size() > 0) {
                        AccountTO accountTO = (AccountTO) accounts.get(0);
                        fpl.setText(accountTO.formatCurrency(com.fenvetro.mobtr.api.LongDecimal.compose(0d)));
                    }
                }
                else {
                    insurance.setImageResource(DrawableRes.insuranceWarningDrawable);
                }
            } else {
                insurance.setImageResource(DrawableRes.insuranceOkDrawable);
            }
        } else {
            insurance.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDataFromObject(PositionTO value) {
        // Identity comparison against the adapter's sentinel object, which marks the row that asks
        // for more history; its data view is made invisible rather than gone.
        if (value == PositionHistoryAdapter.REQUEST_MORE_POSITIONS) {
            dataView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            dataView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.INVISIBLE);

            String instrumentText = CosmosUtils.getInstrumentDisplayName(value.getInstrument());
            symbol.setText(instrumentText);

            // The net P&L title comes from the localization service when gross/net P&L is enabled;
            // otherwise the gross label resource is used.
            String plLabelText =  getApp().getProperties().isGrossNetPnLEnabled(getApp())
                    ? getApp().getLocalizationService().getTextForKey("net_pnl_tooltip_title") :
                    getContext().getString(StringIds.grossPnlLabel);

            plLabel.setText(plLabelText);

            // Only the first account's currency pattern is used; with no accounts the fpl text is
            // not updated here.
            ListTO accounts = AccountLO.getInstance(getApp().getRegistry()).getAccounts().getAccounts();
            if (accounts.size() > 0) {
                AccountTO accountTO = (AccountTO) accounts.get(0);
                fpl.setText(ValueFormatUtils.formatCurrency(value.getFpl(), accountTO.getCurrencyFormatPattern(), ValueFormatUtils.separator(getApp())));
            }
            // Must run after the fpl text is set, because a negative insured P&L replaces that
            // text with zero.
            updateInsurance(value.getFpl(), value.getChangeTime(), value.getInsurance().getExpiredDateTime());
            // The colour is taken from the raw fpl, not from the text updateInsurance may have
            // replaced.
            fpl.setTextColor(PositionUtils.getFplColor(getContext(), value.getFpl()));

            direction.setText(PositionUtils.getSideString(getContext(), value));

            Date dateForDisplay = new Date(TimeZoneHelper.offsetTime(getApp(), value.getChangeTime()));
            // isToday checks the unshifted change time, while the displayed date uses the shifted
            // one.
            final CharSequence dateStr = DateUtils.isToday(value.getChangeTime())
                    ? getContext().getString(StringIds.todayString)
                    : buildDisplayDate(dateForDisplay);
            date.setText(dateStr);
        }
    }

}
