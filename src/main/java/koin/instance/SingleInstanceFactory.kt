/*
 * Caches the first value built by the inherited get and returns it afterwards. getOrCreate builds
 * it under a lock on this factory, and release clears the cache so the next call builds again.
 */
package koin.instance

import kf.ViewModelHost

class SingleInstanceFactory<T> constructor(
    koin: koin.Koin,
    beanDefinition: ViewModelHost<T>
) :
    InstanceFactory<T>(koin, beanDefinition) {

    private var instance: T? = null
    override fun get(context: InstanceContext): T = instance ?: super.get(context)

    override fun release() {
        // The callback runs before clearing, so it receives the cached value, or null if none was
        // built.
        beanDefinition.callbacks.onRelease?.invoke(instance)
        instance = null
    }

    override fun getOrCreate(context: InstanceContext): T {
        synchronized(this) {
            if (!isCreated()) {
                instance = get(context)
            }
        }
        return checkNotNull(instance) { "Single instance created couldn't return value" }
    }

    fun isCreated() = instance != null
}
