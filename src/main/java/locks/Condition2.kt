/*
 * A function that returns a T and also reports isSatisfied.
 */
package locks

interface Condition2<T> : () -> T {
    fun isSatisfied(): Boolean
}
