/*
 * Formats prices, signed values, ratios and trading hours into display text, mostly as Android
 * spans. formatPriceSpan enlarges the final digits of a price, and formatPriceWithDiff appends a
 * colored difference in parentheses. getSignCode yields 0, 1 or 2, which getColorForSign turns
 * into neutral, positive or negative colors. The Long helpers read fixed-point values through
 * LongDecimal, and formatTradingHours fills a localized pattern with two formatted times and an
 * offset label.
 */
@file:JvmName("PriceFormatKt")
package app.binding.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import app.resources.ColorIds
import app.resources.StringIds
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.api.platform.settings.timezones.TimeZoneTO
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmarket.client.model.chart.TimeZoneUtil
import com.fenvetro.dxmarket.client.model.instrument.InstrumentUtils
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.platform.timezones.TimeZoneHelper
import com.fenvetro.mobtr.api.Decimal
import com.fenvetro.mobtr.api.LongDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

/**
 * Formats price so that big font representation applied
 */
fun formatPriceSpan(priceText: String, decimals: Int): Spannable {
    val dotIndex = priceText.indexOf('.')
    // Text without a dot is returned unstyled.
    if (dotIndex == -1) return SpannableString(priceText)

    // Enlarges the last two decimals, or one when decimals is 1. For "123.4577" with decimals 4:
    // dot at 3, so the span runs 6 to 8 and covers "77". With decimals 1 the start 3 is bumped to
    // 4, covering only "4". The text must have enough characters after the dot for the end index.
    var bigSpanFromIndex = dotIndex + decimals
    bigSpanFromIndex -= 1
    if (bigSpanFromIndex <= dotIndex) bigSpanFromIndex += 1
    val bigSpanToIndex = dotIndex + decimals + 1
    val value = SpannableString(priceText)
    // The size is in dp because the second argument is true.
    val relativeSizeSpan = AbsoluteSizeSpan(20, true)
    value.setSpan(
        relativeSizeSpan,
        bigSpanFromIndex,
        bigSpanToIndex,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return value
}

/**
 * @param priceText: target price string, like "123.4577"
 * @param decimals: decimals number
 * @param diffText: target diff string, like "-0,00020"
 * @param color: ARGB color for diff part
 */
fun formatPriceWithDiff(priceText: String,
                        decimals: Int,
                        diffText: String,
                        color: Int): CharSequence {
    val priceSpannable = formatPriceSpan(priceText, decimals)
    val relativeDiffText = "($diffText)"
    val spannable = SpannableString(relativeDiffText)
    val diffColorSpan = ForegroundColorSpan(color)
    // The color covers only diffText inside the parentheses: for "(-0,00020)" that is indexes 1 to
    // 9.
    spannable.setSpan(diffColorSpan, 1, diffText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return TextUtils.concat(priceSpannable, " ", spannable)
}

/**
 * Uses at least two decimals. "12" (no fraction) or "12.5" give 2 decimals, while "12.345" keeps
 * 3. A string that does not parse as a double is returned unchanged.
 */
fun Long.formatLongValue(): String = LongDecimal.toString(this).let { currencyUnits ->
    currencyUnits.toDoubleOrNull()?.let { currencyUnitsDouble ->
        val precision = currencyUnits.split(".").getOrNull(1)?.length
        ValueFormatUtils.formatDouble(
            currencyUnitsDouble,
            if (precision == null || precision == 1) 2 else precision)
    } ?: currencyUnits
}

@ColorInt
fun getColorForSign(context: Context, sign: Int): Int {
    val greenColor = context.resolveThemeColor(ColorIds.positive)
    val redColor = context.resolveThemeColor(ColorIds.negative)
    val neutralColor = context.resolveThemeColor(ColorIds.neutral)

    // Codes match getSignCode: 1 is positive, 2 is negative, anything else is neutral.
    return when (sign) {
        1 -> greenColor
        2 -> redColor
        else -> neutralColor
    }
}

/**
 * toInt keeps only the low 32 bits of the Long before the sign is read.
 */
fun Long.getSignCode(): Int = toInt().getSignCode()

fun Int.getSignCode(): Int = when {
    // Raw 0 and 1 both count as zero, as does any value whose Decimal reading is 0.0; other
    // positives give 1 and negatives give 2.
    this == 0 || this == 1 || Decimal.toDouble(this) == 0.0 -> 0
    this > 0 -> 1
    else -> 2
}

fun getYesNoText(localizationService: LocalizationService, value: Boolean): String =
    localizationService.getTextForKey(
        if (value) "yes" else "no")

/**
 * Inverts the decimal value and rounds up, e.g. 0.02 gives "1:50" and 0.03 gives 33.33, which
 * rounds to "1:34".
 */
fun Long.formatRatio(): String = "1:${ceil(1 / LongDecimal.toDouble(this)).toInt()}"

fun canTradeNow(instrument: InstrumentTO): Boolean = InstrumentUtils.isInstrumentCanTrade(instrument, true)

fun canTradeAlways(instrument: InstrumentTO): Boolean = InstrumentUtils.isInstrumentCanTrade(instrument, false)

fun Context.formatTradingHours(openWithOffset: Long, closeWithOffset: Long, tzInfo: TimeZoneTO): String =
    SimpleDateFormat(resources.getString(StringIds.instrument_trading_hours_time_format), Locale.getDefault()).apply {
        // With the zone set to GMT, the millis are printed without any device time-zone shift; the
        // offset label is added separately.
        timeZone = TimeZone.getTimeZone(TimeZoneUtil.GMT)
    }.let { formatter ->

        resources.getString(
            StringIds.instrument_trading_hours_pattern,
            formatter.format(openWithOffset),
            formatter.format(closeWithOffset),
            TimeZoneHelper.buildDisplayOffset(tzInfo)
        )
    }
