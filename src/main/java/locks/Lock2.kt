package locks

interface Lock2 {

    fun lock()

    fun unlock()

    companion object {
        /**
         * Returns an interruptible lock when both callbacks are given, otherwise a plain one.
         */
        fun create(runnable: Runnable?, interruptedExceptionHandler: ((InterruptedException) -> Unit)?): BaseLock =
                if (runnable != null && interruptedExceptionHandler != null) {
                    InterruptibleLock(runnable, interruptedExceptionHandler)
                } else {
                    // If either callback is null, a plain lock without cancellation polling is
                    // returned.
                    BaseLock()
                }
    }
}
