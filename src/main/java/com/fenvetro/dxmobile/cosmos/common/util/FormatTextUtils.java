/*
 * Static helpers for text in the UI: they set text on a TextView found inside a parent view, strip
 * newlines from input, check whether a string parses as an int, and format and parse feed dates.
 * Both date helpers read their pattern from a string resource and use the GMT time zone, so
 * formatted and parsed times are not shifted by the device zone.
 */
package com.fenvetro.dxmobile.cosmos.common.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetro.dxmarket.client.model.chart.TimeZoneUtil;

import app.resources.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FormatTextUtils {

    /**
     * The string resource is formatted with the parameters as arguments; if viewId is not found,
     * findViewById returns null and setText throws, and a view that is not a TextView fails the
     * cast.
     */
    public static void initTextForView(View parent, int viewId, int stringRes, String... stringParameters) {
        Context context = parent.getContext();

        TextView textView = (TextView)parent.findViewById(viewId);
        textView.setText(context.getString(stringRes, stringParameters));
    }

    public static void initTextForView(View parent, int viewId, String text) {
        TextView textView = (TextView)parent.findViewById(viewId);
        textView.setText(text);
    }

    /**
     * A null input gives an empty string; only "\n" is removed, so a "\r" stays, and "a\nb"
     * becomes "ab".
     */
    public static String removeForbiddenCharacters (String previousText)
    {
        if (previousText != null)
        {
            // prevent new line symbols
            String newText = previousText.replaceAll("\n",   "");

            return newText;
        }

        return "";
    }


    /**
     * True only for text Integer.parseInt accepts: "42" and "-7" give true, while "1.5", "", null
     * and "3000000000" (beyond int range) give false.
     */
    public static boolean isDecimal(String string){
        try {
            Integer.parseInt(string);
            return true;
        } catch (NumberFormatException e){
            return false;
        }
    }



    public static String formatFeedDate(Date date, Context context) {
        // A new SimpleDateFormat is built on each call, so calls do not share a formatter's state.
        SimpleDateFormat format = new SimpleDateFormat(context.getString(StringIds.feed_date_format));
        format.setTimeZone(TimeZone.getTimeZone(TimeZoneUtil.GMT));
        return format.format(date);
    }

    public static String formatFeedDate(long date, Context context) {
        return formatFeedDate(new Date(date), context);
    }

    /**
     * If the string does not match the parse pattern, the stack trace is printed and the current
     * time is returned, so a caller cannot tell a failed parse from a real current date.
     */
    public static Date parseFeedDate(String dateString, Context context) {
        SimpleDateFormat format = new SimpleDateFormat(
                context.getString(StringIds.feed_date_parse_format));
        format.setTimeZone(TimeZone.getTimeZone(TimeZoneUtil.GMT));

        Date date;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }
}
