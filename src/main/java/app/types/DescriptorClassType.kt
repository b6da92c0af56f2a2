/*
 * Wraps a c_2 descriptor as a typed element whose type, equality, hash and text all come from that
 * descriptor.
 */
package app.types

import pd.i0_2
import zb.c_2

open class DescriptorClassType(final override val descriptor: c_2,
original: DescriptorClassType?
) : TypedElement, DescriptorProvider {
    private val sameDescriptor: c_2 = descriptor

    override val type: i0_2
        get() = descriptor.u()

    /**
     * Anything not a DescriptorClassType gives null here, so it never equals this.
     */
    override fun equals(other: Any?): Boolean {
        return descriptor == (other as? DescriptorClassType)?.descriptor
    }

    override fun hashCode(): Int {
        return descriptor.hashCode()
    }

    override fun toString(): String {
        return "Class{$type}"
    }
}
