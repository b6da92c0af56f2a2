/*
 * A stateless Lock2 singleton whose lock and unlock do nothing at all.
 */
package locks

object NoOpLock : Lock2 {

    override fun lock() {}

    override fun unlock() {}
}
