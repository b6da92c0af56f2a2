/*
 * Returns the fragment's context, throwing NullPointerException with a message when it is null.
 */
package app.binding.adapters

import android.content.Context

import androidx.fragment.app.Fragment

import java.util.Objects

fun Fragment.requireContextOrThrow(): Context {
    return Objects.requireNonNull<Context>(context, "Context is null")
}
