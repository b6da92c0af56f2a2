/*
 * Exposes one shared anonymous a_3 instance typed with Any.
 */
package app.reflect

import kotlin.reflect.jvm.internal.impl.descriptors.a_2.a_3

object TypeTokenHolder {
    val typeToken: a_3<Any> = object : a_3<Any> {}
}
