package com.fenvetro.dxmarket.client.model.chart;

import com.fenvetro.dxmarket.client.ui.quote.details.ChartCanvasWrapper;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The time labels under a chart. Each bar gets a rank from how round its time is against the bar
 * before it (a new year ranks above a new month, then day, hour, half hour, quarter, five
 * minutes); labels are picked by rank, so that no two are closer than a label's width, over the
 * whole axis at once, which keeps them in place while the chart scrolls.
 */
public class TimeAxis {

    private static final int YEAR = 9;
    private static final int MONTH = 8;
    private static final int DAY = 7;
    private static final int NO_LABEL = -1;
    /**
     * Periods up to this value (HOUR8) are intraday: their bars show clock times.
     */
    private static final int LAST_INTRADAY_PERIOD = 10;

    /**
     * Sunday first, January first; set by the chart view from its resources.
     */
    private static volatile String[] daysLabels;
    private static volatile String[] monthsLabels;

    private final int[] timestamps;
    private final int[] ranks;
    private TreeSet<Integer> selected = new TreeSet<>();
    private int selectedCandleWidth = -1;
    private int selectedLabelWidth = -1;

    /**
     * A picked label: its bar, its x in chart pixels (the bar's middle) and its text.
     */
    public static class Label {
        private final int index;
        private final int x;
        private final String text;

        Label(int index, int x, String text) {
            this.index = index;
            this.x = x;
            this.text = text;
        }

        public int getIndex() {
            return index;
        }

        public int getX() {
            return x;
        }

        public String getText() {
            return text;
        }
    }

    private TimeAxis(int[] timestamps, int[] ranks) {
        this.timestamps = timestamps;
        this.ranks = ranks;
    }

    /**
     * Ranks the bars of the given times (seconds, already in the chart's time zone) and picks the
     * labels for the given bar and label widths.
     */
    public static TimeAxis buildAxis(int[] timestamps, int aggregationPeriod, int candleWidth, int labelWidth) {
        int[] ranks = new int[timestamps.length];
        Calendar previous = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
        Calendar current = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
        for (int i = 0; i < timestamps.length; i++) {
            current.setTimeInMillis(timestamps[i] * 1000L);
            ranks[i] = i == 0 ? NO_LABEL : rank(previous, current, aggregationPeriod);
            previous.setTimeInMillis(current.getTimeInMillis());
        }
        TimeAxis axis = new TimeAxis(timestamps, ranks);
        axis.select(candleWidth, labelWidth);
        return axis;
    }

    private static int rank(Calendar previous, Calendar current, int aggregationPeriod) {
        if (previous.get(Calendar.YEAR) != current.get(Calendar.YEAR)) {
            return YEAR;
        }
        if (previous.get(Calendar.MONTH) != current.get(Calendar.MONTH)) {
            return MONTH;
        }
        if (previous.get(Calendar.DAY_OF_MONTH) != current.get(Calendar.DAY_OF_MONTH)) {
            return DAY;
        }
        if (aggregationPeriod > LAST_INTRADAY_PERIOD) {
            return NO_LABEL;
        }
        int hour = current.get(Calendar.HOUR_OF_DAY);
        int minute = current.get(Calendar.MINUTE);
        if (previous.get(Calendar.HOUR_OF_DAY) != hour) {
            return hour % 6 == 0 ? 5 : hour % 3 == 0 ? 4 : 3;
        }
        return minute % 30 == 0 ? 2 : minute % 15 == 0 ? 1 : minute % 5 == 0 ? 0 : NO_LABEL;
    }

    /**
     * Picks labels rank by rank, each at least labelWidth pixels from those picked before.
     */
    private void select(int candleWidth, int labelWidth) {
        TreeSet<Integer> result = new TreeSet<>();
        int minGap = candleWidth <= 0 ? 1 : Math.max(1, (labelWidth + candleWidth - 1) / candleWidth);
        for (int rank = YEAR; rank >= 0; rank--) {
            for (int i = 0; i < ranks.length; i++) {
                if (ranks[i] != rank) {
                    continue;
                }
                Integer before = result.floor(i);
                Integer after = result.ceiling(i);
                if ((before == null || i - before >= minGap) && (after == null || after - i >= minGap)) {
                    result.add(i);
                }
            }
        }
        selected = result;
        selectedCandleWidth = candleWidth;
        selectedLabelWidth = labelWidth;
    }

    public static void setDaysLabels(String[] labels) {
        daysLabels = labels;
    }

    public static void setMonthsLabels(String[] labels) {
        monthsLabels = labels;
    }

    /**
     * The labels of bars first to last (inclusive, clipped to the axis), picked again first when
     * the bar or label width changed since the last pick.
     */
    public Vector<Label> buildVisibleLabels(int first, int last, int aggregationPeriod, int candleWidth, int maxLabelWidth) {
        if (candleWidth != selectedCandleWidth || maxLabelWidth != selectedLabelWidth) {
            select(candleWidth, maxLabelWidth);
        }
        Vector<Label> labels = new Vector<>();
        int from = Math.max(0, first);
        int to = Math.min(timestamps.length - 1, last);
        if (from > to) {
            return labels;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
        for (Iterator<Integer> it = selected.subSet(from, true, to, true).iterator(); it.hasNext(); ) {
            int index = it.next();
            calendar.setTimeInMillis(timestamps[index] * 1000L);
            labels.add(new Label(index, index * candleWidth + candleWidth / 2, format(calendar, ranks[index], aggregationPeriod)));
        }
        return labels;
    }

    /**
     * A new year shows the year, a new month its name, a new day the weekday on intraday charts
     * and "dd/MM" on longer ones; everything else the time, "HH:mm".
     */
    private static String format(Calendar calendar, int rank, int aggregationPeriod) {
        switch (rank) {
            case YEAR:
                return String.valueOf(calendar.get(Calendar.YEAR));
            case MONTH:
                return monthsLabels[calendar.get(Calendar.MONTH)];
            case DAY:
                if (aggregationPeriod <= LAST_INTRADAY_PERIOD) {
                    return daysLabels[calendar.get(Calendar.DAY_OF_WEEK) - 1];
                }
                return String.format(Locale.US, "%02d/%02d", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1);
            default:
                return String.format(Locale.US, "%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
    }

    /**
     * A vertical grid line from top to bottom at each label.
     */
    public static void drawVerticals(Vector labels, ChartCanvasWrapper graphics, int color, int top, int bottom) {
        graphics.setColor(color);
        for (Object o : labels) {
            int x = ((Label) o).getX();
            graphics.drawLine(x, top, x, bottom);
        }
    }

    /**
     * The label texts centred on their x, in a row whose top is the current origin.
     */
    public static void drawAxis(Vector labels, ChartCanvasWrapper graphics, int color) {
        graphics.setColor(color);
        for (Object o : labels) {
            Label label = (Label) o;
            graphics.drawString(label.getText(), label.getX() - graphics.getStringWidth(label.getText()) / 2,
                    graphics.getStringHeight(label.getText()));
        }
    }
}
