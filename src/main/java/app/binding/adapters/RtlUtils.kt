/*
 * Treats a locale as right-to-left when the first character of its display name has Unicode
 * right-to-left or Arabic directionality.
 */
package app.binding.adapters

import java.util.Locale

class RtlUtils {

    companion object {

        fun isDefaultLocaleRtl(): Boolean = isRtlLocale(Locale.getDefault())

        fun isRtlLocale(locale: Locale): Boolean = locale.displayName[0].run {
            val directionality = Character.getDirectionality(this)
            directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || directionality == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        }
    }
}
