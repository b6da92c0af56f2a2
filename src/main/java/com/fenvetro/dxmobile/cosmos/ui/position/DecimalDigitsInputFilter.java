package com.fenvetro.dxmobile.cosmos.ui.position;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps a number field within a count of whole digits and of decimals: with 4 and 2, "2500.55"
 * may be typed but not "25000" or "2500.555". With no decimals, no decimal point is taken.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int wholeDigits, int decimals) {
        pattern = Pattern.compile(decimals > 0
                ? "\\d{0," + wholeDigits + "}(\\.\\d{0," + decimals + "})?"
                : "\\d{0," + wholeDigits + "}");
    }

    /**
     * Refuses the edit (gives "") when the text it would make does not fit.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}
