/*
 * A marker type for one-argument functions from non-null P to non-null R.
 */
package locks

interface ResultFunction<P : Any, R : Any> : Function1<P, R>
