package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor as Descriptor
import locks.LockFactory

class NeverEmptyLazyList(
    storageManager: LockFactory,
    compute: () -> List<Descriptor>
) : LazyList(storageManager, compute) {
    /**
     * Reports non-empty without calling compute, so an emptiness check never forces the list.
     */
    override fun isEmpty() = false
}
