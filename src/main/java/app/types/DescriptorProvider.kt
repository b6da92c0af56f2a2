/*
 * Typed element that also exposes a c_2 descriptor, as DescriptorClassType does.
 */
package app.types

import zb.c_2

interface DescriptorProvider: TypedElement {
    val descriptor: c_2
}
