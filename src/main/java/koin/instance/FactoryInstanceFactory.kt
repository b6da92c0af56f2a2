/*
 * Keeps no instance: getOrCreate delegates to get on every call, so release can only pass null to
 * onRelease.
 */
package koin.instance

import kf.ViewModelHost

class FactoryInstanceFactory<T>(
    koin: koin.Koin,
    beanDefinition: ViewModelHost<T>
) : InstanceFactory<T>(koin, beanDefinition) {

    override fun release() {
        beanDefinition.callbacks.onRelease?.invoke(null)
    }

    override fun getOrCreate(context: InstanceContext): T {
        return get(context)
    }
}
