/*
 * Forwards lock and unlock to a wrapped Lock, which is a new ReentrantLock unless one is passed
 * in, and lets subclasses reach it through getLock.
 */
package locks

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class BaseLock(private val lock: Lock = ReentrantLock()) : Lock2 {

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }

    protected fun getLock(): Lock = lock
}
