/*
 * A LazyList whose isEmpty always returns false, whatever the compute function yields.
 */
package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import locks.LockFactory

class NeverEmptyLazyList(
    storageManager: LockFactory,
    compute: () -> List<DeclarationDescriptor>
) : LazyList(storageManager, compute) {
    override fun isEmpty() = false
}
