/*
 * Builds styled price text for quote displays by splitting a price into the part before the pips,
 * the pips and the fractional pips, and giving each part a text appearance chosen from the price's
 * direction. Each public method ends in the protected getPriceString. updateQuote takes both value
 * and direction from a QuoteTO through a QuoteValue constant, while the other two pass direction
 * 0, which the default styles treat as neutral. Style choice is pluggable through three
 * StyleProvider objects, one per part, with DefaultStyle used when none are given.
 */
package com.fenvetro.dxmarket.client.ui.quote;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.fenvetro.dxmarket.api.InstrumentTO;
import com.fenvetro.dxmarket.api.QuoteTO;
import com.fenvetro.dxmarket.client.util.PriceUtils;
import com.fenvetro.dxmarket.client.util.Utils;
import com.fenvetro.mobtr.api.LongDecimal;

import resources.StyleIds;

/** Price TextView configurator (price colorizer) */
public class PriceTextHelper {

    // ========== Part types ==========
    private static final int PRE_PIPS = 0;
    /**
     * These constants index both the styleProviders array and the array returned by
     * PriceUtils.split, so the two must keep the same order.
     */
    private static final int PIPS = 1;
    private static final int FRAC_PIPS = 2;

    // ========== Styling ==========

    /** Price part styling strategy */
    public interface StyleProvider {
        /**
         * Resolves style from price part direction.
         *
         * @param direction price part direction
         * @return style of price part
         */
        int resolveAppearance(int direction);
    }

    // ========= Quote value definition ==========

    /** Quote value encapsulates value and direction associated with this value */
    public enum QuoteValue {

        BID {
            @Override
            public int direction(QuoteTO quote) {
                return quote.getBidDirection();
            }

            @Override
            public long value(QuoteTO quote) {
                return quote.getBid();
            }
        },
        ASK {
            @Override
            public int direction(QuoteTO quote) {
                return quote.getAskDirection();
            }

            @Override
            public long value(QuoteTO quote) {
                return quote.getAsk();
            }
        },
        LAST {
            @Override
            public int direction(QuoteTO quote) {
                return quote.getLastDirection();
            }

            @Override
            public long value(QuoteTO quote) {
                return quote.getLast();
            }
        };

        /**
         * Only reached by a constant that does not override it; each of the three current
         * constants overrides both methods, so a new constant must do the same.
         */
        public int direction(QuoteTO quote) {
            throw new UnsupportedOperationException();
        }

        public long value(QuoteTO quote) {
            throw new UnsupportedOperationException();
        }
    }


    // ========== Default styling ==========

    private static enum DefaultStyle implements StyleProvider {
        PRE_PIPS {
            @Override
            public int resolveAppearance(int direction) {
                // Direction 1 picks the Up appearance and 2 the Down one; any other value,
                // including the 0 passed by the instrument-based methods, gets Neutral. The PIPS
                // and FRAC_PIPS styles below follow the same rule.
                switch (direction) {
                    case 1:
                        return StyleIds.MyTextAppearance_Price_PrePips_Up;
                    case 2:
                        return StyleIds.MyTextAppearance_Price_PrePips_Down;
                    default:
                        return StyleIds.MyTextAppearance_Price_PrePips_Neutral;
                }
            }
        },
        PIPS {
            @Override
            public int resolveAppearance(int direction) {
                switch (direction) {
                    case 1:
                        return StyleIds.MyTextAppearance_Price_Pips_Up;
                    case 2:
                        return StyleIds.MyTextAppearance_Price_Pips_Down;
                    default:
                        return StyleIds.MyTextAppearance_Price_Pips_Neutral;
                }
            }
        },
        FRAC_PIPS {
            @Override
            public int resolveAppearance(int direction) {
                switch (direction) {
                    case 1:
                        return StyleIds.MyTextAppearance_Price_FracPips_Up;
                    case 2:
                        return StyleIds.MyTextAppearance_Price_FracPips_Down;
                    default:
                        return StyleIds.MyTextAppearance_Price_FracPips_Neutral;
                }
            }
        };

        @Override
        public int resolveAppearance(int part) {
            throw new UnsupportedOperationException();
        }
    }

    // ========== Private data ==========

    private final Context context;
    private final StyleProvider[] styleProviders;

    // ========== Constructor ==========

    /** Creates PriceTextHelper with default styling */
    public PriceTextHelper(Context context) {
        this(context, DefaultStyle.PRE_PIPS, DefaultStyle.PIPS, DefaultStyle.FRAC_PIPS);

    }

    /** Creates PriceTextHelper with specified styling */
    public PriceTextHelper(Context context, StyleProvider prePips, StyleProvider pips, StyleProvider fracPips) {
        this.context = context;
        // Array order must follow PRE_PIPS, PIPS, FRAC_PIPS because getPriceString indexes it with
        // those constants; a null provider throws NullPointerException once its part is styled.
        styleProviders = new StyleProvider[] {prePips, pips, fracPips};
    }


    // ========== Methods ==========
    /** Gets price string with appropriate styling */
    public CharSequence getPriceString(InstrumentTO instrument, String pre, long price, String post) {
        int digits = instrument.getPipCount();
        // Direction 0 gives neutral styling, and the instrument's pip count decides where the
        // split falls.
        return getPriceString(price, 0, digits, pre, post);
    }

    /** Sets (and styles) price */
    public void updatePrice(TextView aTextView, InstrumentTO instrument, String pre, long price, String post) {
        aTextView.setText(getPriceString(price, 0, instrument.getPipCount(), pre, post));
    }

    /** Sets (and styles) quote value (bid, ask or last) */
    public void updateQuote(TextView aTextView, QuoteValue value, QuoteTO quote) {
        // Null pre and post text become empty strings inside getPriceString.
        aTextView.setText(getPriceString(value.value(quote), value.direction(quote), quote.getInstrument().getPipCount(), null, null));
    }

    // ========== Private methods ==========

    protected CharSequence getPriceString(long price, int direction, int digits, String preText, String postText) {
        // NaN or infinite prices skip splitting and styling; the else branch formats the raw value
        // and leaves out the pre and post text.
        if (!LongDecimal.isNaN(price) && !LongDecimal.isInfinite(price)) {
            if (preText == null) {
                preText = "";
            }
            if (postText == null) {
                postText = "";
            }

            String[] parts = PriceUtils.split(price, digits);
            String value = preText + LongDecimal.toString(price) + postText;

            // Spans start after the prefix, so the pre and post text stay unstyled. For example,
            // with preText "$" and parts "1.23", "45" and "6", the pre-pips span covers 1 to 5,
            // the pips span 5 to 7 and the frac-pips span 7 to 8.
            int offset = 0;
            int length = preText.length();

            SpannableString styledText = new SpannableString(value);
            TextAppearanceSpan span;

            // all before pips
            span = new TextAppearanceSpan(context, styleProviders[PRE_PIPS].resolveAppearance(direction));
            styledText.setSpan(span, length, length + parts[PRE_PIPS].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // offset now points past the prefix and the pre-pips part, where the pips span begins.
            offset += length + parts[PRE_PIPS].length();

            // pips
            span = new TextAppearanceSpan(context, styleProviders[PIPS].resolveAppearance(direction));
            styledText.setSpan(span, offset, offset + parts[PIPS].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            offset += parts[PIPS].length();

            // frac-pips
            if (parts[FRAC_PIPS].length() > 0) {
                span = new TextAppearanceSpan(context, styleProviders[FRAC_PIPS].resolveAppearance(direction));
                styledText.setSpan(span, offset, offset + parts[FRAC_PIPS].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return styledText;
        } else {
            return Utils.formatDecimalValue(price);
        }
    }

}
