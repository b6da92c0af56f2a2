/*
 * Context extensions that read values from the current theme by attribute and return 0, 0f or null
 * when the attribute does not resolve; getThemeString formats a string resource and swaps commas
 * for dots.
 */
package app.binding.adapters

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.resolveThemeColor(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    // resolveRefs is true, so references are followed and data holds the final color value rather
    // than a resource id.
    return if (theme.resolveAttribute(attr, typedValue, true)) {
        typedValue.data
    } else {
        0
    }
}

fun Context.resolveThemeDimension(@AttrRes attr: Int): Float {
    val typedValue = TypedValue()
    // resolveRefs is false, so data holds the referenced resource id, which is then looked up as a
    // dimension.
    return if (theme.resolveAttribute(attr, typedValue, false)) {
        resources.getDimension(typedValue.data)
    } else {
        0f
    }
}

@Dimension
fun Context.resolveThemeDimensionPixelSize(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(attr, typedValue, false)) {
        resources.getDimensionPixelSize(typedValue.data)
    } else {
        0
    }
}

fun Context.resolveThemeDrawable(@AttrRes attr: Int): Drawable? {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(attr, typedValue, false)) {
        ContextCompat.getDrawable(this, typedValue.data)
    } else {
        null
    }
}

@StringRes
fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(attr, typedValue, false)) {
        typedValue.data
    } else {
        0
    }
}

fun Context.getThemeString(@StringRes resId: Int, vararg formatArgs: Any): String {
    val res = resources.getString(resId, *formatArgs)
    // Every comma becomes a dot, in the formatted arguments as well as in the template, e.g. "1,5"
    // becomes "1.5".
    return res.replace(",", ".")
}
