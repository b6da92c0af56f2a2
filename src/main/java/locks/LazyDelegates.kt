/*
 * Lets a Condition2 or a Provider back a delegated property, calling invoke on every read.
 */
package locks

import kotlin.reflect.KProperty

operator fun <T : Any> Condition2<out T>.getValue(thisRef: Any?, property: KProperty<*>): T? = invoke()

operator fun <T : Any> Provider<out T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
