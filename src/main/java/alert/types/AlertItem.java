package alert.types;

import com.fenvetro.dxmarket.api.pricealerts.AlertTO;
import com.fenvetro.dxmarket.api.pricealerts.AlertTypeEnum;
import com.fenvetro.dxmarket.api.pricealerts.ReminderDataTO;
import com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers.ReminderDataWrapper;
import com.fenvetro.mobtr.api.LongDecimal;

import java.util.Arrays;

import app.alerts.AlertEditorState;

/**
 * One kind of alert the editor offers: what it watches, how its value is shown, stepped and checked,
 * and the keys of its title and tooltip. The reminder's period is picked from the day, hour and
 * minute options (the same ranges as res/values/integers.xml: reminder_max_days, reminder_max_hours,
 * reminder_max_minutes in steps of reminder_minutes_step).
 */
public abstract class AlertItem {

    private static final String[] DAY_OPTIONS = range(30, 1);
    private static final String[] HOUR_OPTIONS = range(23, 1);
    private static final String[] MINUTE_OPTIONS = range(55, 5);

    public abstract AlertTypeEnum getAlertType();

    public abstract String getTitleKey();

    public abstract String getTooltipKey();

    /** The format of a value, chosen from the instrument's current sell text (e.g. "%.2f"). */
    public abstract String getPriceFormat(String sellText);

    public abstract int getDecimalPlaces(String sellText);

    /** How much one press of plus or minus changes the value. */
    public abstract double getPriceStep(PriceQuote quote);

    /** The value a new alert of this kind starts with: by default the current bid. */
    public double getThreshold(PriceQuote quote) {
        return quote == null ? 0.0 : LongDecimal.toDouble(quote.getBidRate());
    }

    /** A value is valid when it is a number. */
    public boolean isValidValue(String valueText) {
        if (valueText == null || valueText.isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(valueText);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Whether the value is a price of the instrument. */
    public boolean isPriceBased() {
        return false;
    }

    /** Whether a new alert's value follows the live price until the user changes it. */
    public boolean requiresPriceChange() {
        return isPriceBased();
    }

    /** Whether stepping down may go below zero. */
    public boolean supportsNegativeStep() {
        return false;
    }

    public String getDescription() {
        return getTooltipKey();
    }

    public String[] getDayOptions() {
        return DAY_OPTIONS;
    }

    public String[] getHourOptions() {
        return HOUR_OPTIONS;
    }

    public String[] getMinuteOptions() {
        return MINUTE_OPTIONS;
    }

    /**
     * Fills the editor's state from a stored alert: its value, and for a reminder its title,
     * message and the option indexes of its period.
     */
    public void bindAlert(AlertTO alert, AlertEditorState state) {
        state.getTitleText().set(LongDecimal.toString(alert.getValue()));
        ReminderDataTO reminder = alert.getReminderData();
        if (alert.getType() == AlertTypeEnum.REMINDER && reminder != null) {
            state.getLevelText().set(reminder.getTitle());
            state.getValueText().set(reminder.getMessage());
            if (!reminder.getPeriod().isEmpty()) {
                int[] period = ReminderDataWrapper.getPeriodIntArray(reminder.getPeriod());
                state.getSelectedIndex().set(indexOf(getDayOptions(), period[0]));
                state.getFirstCount().set(indexOf(getHourOptions(), period[1]));
                state.getSecondCount().set(indexOf(getMinuteOptions(), period[2]));
            }
        }
    }

    private static int indexOf(String[] options, int value) {
        return Math.max(0, Arrays.asList(options).indexOf(String.valueOf(value)));
    }

    private static String[] range(int max, int step) {
        String[] options = new String[max / step + 1];
        for (int i = 0; i < options.length; i++) {
            options[i] = String.valueOf(i * step);
        }
        return options;
    }
}
