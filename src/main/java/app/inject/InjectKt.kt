/*
 * Resolves objects from the global Koin container by Java class, either at once or lazily on first
 * access. Both lazy helpers defer to resolveInstance, which converts the class to its Kotlin form
 * before the lookup.
 */
@file:JvmName("InjectKt")
package app.inject

import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Reads the global context on each call, so a Koin context must already be started before any
 * resolve runs.
 */
fun getKoin(): Koin {
    return GlobalContext.get()
}

@Suppress("UNCHECKED_CAST")
fun <T : Any> resolveInstance(clazz: Class<T>,
                        qualifier: Qualifier?,
                        parameters: (() -> ParametersHolder)?): T {
    val kotlinClass = clazz.kotlin
    // A null result from the first lookup is retried once
    return getKoin().get<T>(kotlinClass, qualifier, parameters) ?: getKoin().get<T>(kotlinClass, qualifier, parameters)
}

fun <T : Any> lazyInstanceWith(clazz: Class<T>,
                         qualifier: Qualifier? = null,
                         mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED,
                         parameters: (() -> ParametersHolder)? = null): Lazy<T> {
    // The lookup runs only on the first read of value; with SYNCHRONIZED, concurrent first readers
    // wait for that single result.
    return lazy(mode) { resolveInstance(clazz, qualifier, parameters) }
}

fun <T : Any> lazyInstance(clazz: Class<T>): Lazy<T> {
    return lazyInstanceWith(clazz)
}
