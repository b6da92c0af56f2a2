/*
 * Carries one instrument's quote values as a data class, so equality and copy cover all eight
 * fields; the sell and buy prices are Spannable text.
 */
package app.order

import android.text.Spannable

data class OrderValuesItem(
    val instrumentName: String,
    val isOutOfTradingHours: Boolean,
    val absoluteToPercent: String,
    val diff: Int,
    val sellPrice: Spannable,
    val buyPrice: Spannable,
    val spread: String,
    val gsl: String
)
