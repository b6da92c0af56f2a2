/*
 * Context extensions for screen size in pixels and for dp-to-px conversion by display density.
 */
package ui.display

import android.content.Context
import android.graphics.Point

val Context.displaySize: Point
    get() = Point(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)

/**
 * Converts dp to px
 */
fun Context.dp2Px(value:Float): Float {
    return value * resources.displayMetrics.density
}

fun Context.dp2Px(value:Int): Int {
    // Truncates toward zero: 3 dp at density 2.75 gives 8.25, returned as 8.
    return (value * resources.displayMetrics.density).toInt()
}
