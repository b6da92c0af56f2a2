package com.fenvetro.dxmobile.cosmos.alerts.dataholders.datawrapers;

import com.fenvetro.dxmarket.api.pricealerts.ReminderDataTO;

import java.util.Locale;

/**
 * A reminder being edited: its title, its message and the period after which it fires, in days,
 * hours and minutes. The period counts as empty until one of its parts is set (or it came with the
 * alert), so the editor can offer its defaults.
 */
public class ReminderDataWrapper {

    private String title = "";
    private String message = "";
    private int days;
    private int hours;
    private int minutes;
    private boolean periodSet;

    public ReminderDataWrapper() {
    }

    public ReminderDataWrapper(ReminderDataTO reminderData) {
        title = reminderData.getTitle();
        message = reminderData.getMessage();
        if (!reminderData.getPeriod().isEmpty()) {
            int[] period = getPeriodIntArray(reminderData.getPeriod());
            days = period[0];
            hours = period[1];
            minutes = period[2];
            periodSet = true;
        }
    }

    /**
     * "days:hours:minutes" as the server writes it ("1:02:30") to {days, hours, minutes}; parts that
     * are missing or not numbers read as 0.
     */
    public static int[] getPeriodIntArray(String period) {
        int[] result = new int[3];
        String[] parts = period.split(":");
        for (int i = 0; i < result.length && i < parts.length; i++) {
            try {
                result[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                result[i] = 0;
            }
        }
        return result;
    }

    /**
     * The period as the server takes it, e.g. "1:02:30"; "" while it is empty.
     */
    public String getStringPeriod() {
        return periodSet ? String.format(Locale.ROOT, "%d:%02d:%02d", days, hours, minutes) : "";
    }

    public boolean isPeriodEmpty() {
        return !periodSet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
        periodSet = true;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
        periodSet = true;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        periodSet = true;
    }

    public ReminderDataTO toReminderDataTO() {
        ReminderDataTO to = new ReminderDataTO();
        to.setTitle(title);
        to.setMessage(message);
        to.setPeriod(getStringPeriod());
        return to;
    }
}
