/*
 * Keeps a concurrent map from arbitrary keys to object instances.
 */
package app.cache

import org.koin.core.Koin
import java.util.concurrent.ConcurrentHashMap

class InstanceRegistry(_koin: Koin) {
    private val instances = ConcurrentHashMap<Any, Any>()
}
