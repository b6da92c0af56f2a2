/*
 * Turns every comma into a dot, e.g. "1,5" becomes "1.5".
 */
package app.binding.adapters

fun String.normalizeDecimal(): String = replace(",", ".")
