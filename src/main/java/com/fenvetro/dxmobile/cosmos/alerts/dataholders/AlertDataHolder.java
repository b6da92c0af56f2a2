package com.fenvetro.dxmobile.cosmos.alerts.dataholders;

import android.text.TextUtils;

import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.NotificationMethodEnum;
import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.conf.data.DataHolder;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.AlertWrapper;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.ReminderDataWrapper;
import com.fenvetro.dxmobile.cosmos.alerts.viewholders.NotificationType;
import com.fenvetro.mobtr.api.LongDecimal;

/**
 * The alert being edited for one instrument (its symbol): the copy on the server (remote, empty
 * for a new alert), the edited copy (local), the instrument's last quote, and whether the value
 * still follows the quote (floating) or was typed. Every edit tells listeners "alertData"; a type
 * change tells "alertType" first.
 */
public class AlertDataHolder extends DataHolder {

    public static final String ALERT_DATA = "alertData";
    public static final String ALERT_TYPE = "alertType";

    private String symbol = "";
    private AlertWrapper remote = new AlertWrapper();
    private AlertWrapper local = new AlertWrapper();
    private QuoteTO quote = QuoteTO.EMPTY;
    private boolean valueFloating = true;

    public AlertDataHolder(DXMarketApplication app) {
        super(app);
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol == null ? "" : symbol;
    }

    /**
     * Starts editing an alert on the server: both copies begin as it is.
     */
    public void setRemote(AlertTO alert) {
        remote = new AlertWrapper(alert);
        local = new AlertWrapper(alert);
        valueFloating = local.isValueEmpty();
    }

    public AlertWrapper getRemote() {
        return remote;
    }

    public AlertWrapper getLocal() {
        return local;
    }

    public QuoteTO getQuote() {
        return quote;
    }

    public void setQuote(QuoteTO quote) {
        this.quote = quote;
    }

    public boolean isValueFloating() {
        return valueFloating;
    }

    public void updateFloating(boolean floating) {
        valueFloating = floating;
    }

    /**
     * True when the edited alert differs from the server's copy (always for a new one).
     */
    public boolean changed() {
        return !local.toAlertTO().equals(remote.toAlertTO());
    }

    /**
     * A reminder needs a title and a period longer than zero; the other types a value above zero.
     */
    public boolean valid() {
        AlertTypeEnum type = local.getType();
        if (AlertTypeEnum.UNDEFINED.equals(type)) {
            return false;
        }
        if (AlertTypeEnum.REMINDER.equals(type)) {
            ReminderDataWrapper reminder = local.getReminderData();
            return !TextUtils.isEmpty(reminder.getTitle())
                    && reminder.getDays() + reminder.getHours() + reminder.getMinutes() > 0;
        }
        return !local.isValueEmpty() && LongDecimal.toDouble(local.getValue()) > 0;
    }

    public boolean emptyNotificationMethods() {
        return local.getNotificationMethods().isEmpty();
    }

    /**
     * Drops what belongs to one alert type (value and reminder data) when another type is chosen;
     * the value follows the quote again.
     */
    public void resetLocalCustomFields() {
        local.setValue(LongDecimal.NaN);
        local.setReminderData(new ReminderDataWrapper());
        valueFloating = true;
    }

    public void updateAlertType(AlertTypeEnum type) {
        local.setType(type);
        dataChanged(ALERT_TYPE);
        dataChanged(ALERT_DATA);
    }

    public void updateValue(double value) {
        local.setValue(LongDecimal.compose(value));
        dataChanged(ALERT_DATA);
    }

    public void updateNotificationCheck(NotificationType type, boolean checked) {
        NotificationMethodEnum method = toMethod(type);
        local.getNotificationMethods().remove(method);
        if (checked) {
            local.getNotificationMethods().add(method);
        }
        dataChanged(ALERT_DATA);
    }

    public void updateReminderTitle(String title) {
        local.getReminderData().setTitle(title);
        dataChanged(ALERT_DATA);
    }

    public void updateReminderBody(String body) {
        local.getReminderData().setMessage(body);
        dataChanged(ALERT_DATA);
    }

    public void updateReminderDays(int days) {
        local.getReminderData().setDays(days);
        dataChanged(ALERT_DATA);
    }

    public void updateReminderHours(int hours) {
        local.getReminderData().setHours(hours);
        dataChanged(ALERT_DATA);
    }

    public void updateReminderMinutes(int minutes) {
        local.getReminderData().setMinutes(minutes);
        dataChanged(ALERT_DATA);
    }

    private static NotificationMethodEnum toMethod(NotificationType type) {
        switch (type) {
            case EMAIL:
                return NotificationMethodEnum.EMAIL;
            case PUSH:
                return NotificationMethodEnum.PUSH;
            case WEB_PUSH:
                return NotificationMethodEnum.WEB_PUSH;
            default:
                return NotificationMethodEnum.SMS;
        }
    }

    /**
     * A new alert, on no instrument.
     */
    @Override
    public void clear() {
        symbol = "";
        remote = new AlertWrapper();
        local = new AlertWrapper();
        quote = QuoteTO.EMPTY;
        valueFloating = true;
    }
}
