/*
 * Holds one Moshi instance, built once and shared by all callers.
 */
package app.registration

import com.squareup.moshi.Moshi

object MoshiProvider {
    private val moshi = Moshi.Builder().build()

    fun getMoshi(): Moshi = moshi
}
