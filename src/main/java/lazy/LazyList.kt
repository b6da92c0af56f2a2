package lazy

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import locks.LockFactory

/**
 * A list whose elements compute is called for once, on first use, through the storage manager.
 */
open class LazyList(
    storageManager: LockFactory,
    compute: () -> List<DeclarationDescriptor>
) : AbstractList<DeclarationDescriptor>() {
    private val elements = storageManager.createLazyCondition(compute)

    override val size: Int get() = elements().size

    override fun get(index: Int): DeclarationDescriptor = elements()[index]
}
