package app.koin

import hf.b_2

interface KoinStartListener {

    /**
     * startKoin uses GlobalKoinContext.instance as this listener unless another is given.
     */
    fun onKoinStarted(koinApplication: b_2)
}
