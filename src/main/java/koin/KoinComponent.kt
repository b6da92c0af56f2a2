package koin

interface KoinComponent {

    /**
     * This is computed on every access and never stored, so each read calls GlobalContext.get() again.
     */
    val koin: org.koin.core.Koin
        get() = org.koin.core.context.GlobalContext.get()
}
