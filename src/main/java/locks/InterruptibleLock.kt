/*
 * Acquires the wrapped lock in repeated 50 ms tryLock attempts, running checkCancelled after each
 * failed attempt. An interrupt while waiting goes to the handler rather than propagating out of
 * lock.
 */
package locks

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class InterruptibleLock(
        lock: Lock,
        private val checkCancelled: Runnable,
        private val interruptedExceptionHandler: (InterruptedException) -> Unit
) : BaseLock(lock) {

    constructor(
            checkCancelled: Runnable,
            interruptedExceptionHandler: (InterruptedException) -> Unit
    ): this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            // Poll the lock so cancellation is checked between attempts
            while (!getLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                // If checkCancelled throws, the exception leaves lock without the lock held.
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            interruptedExceptionHandler(e)
        }
    }
}
