/*
 * Memoizes each KClass's Java class name in a shared concurrent map, computing it on first lookup.
 */
package app.cache2

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

private val cache: MutableMap<KClass<*>, String> = ConcurrentHashMap()

fun KClass<*>.getFullName(): String {

    return cache.getOrElse(this) {
        saveCache()
    }
}

fun KClass<*>.saveCache(): String = java.name.apply {
    cache[this@saveCache] = this
}
