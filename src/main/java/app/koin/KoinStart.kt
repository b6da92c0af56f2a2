package app.koin

import hf.b_2

/**
 * Global function to start Koin in the application context
 *
 * @param koinContext - the context to start with, [GlobalKoinContext.instance] by default
 * @param appDeclaration - your application declaration
 */
fun startKoin(
    koinContext: KoinStartListener = GlobalKoinContext.instance,
    appDeclaration: (b_2) -> Unit
): b_2 = GlobalKoinContext.instance.start(koinContext, appDeclaration)
