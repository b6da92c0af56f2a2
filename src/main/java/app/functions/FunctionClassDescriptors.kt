/*
 * Member scope for a function class descriptor that builds its functions list. A plain Function
 * kind gets one invoke descriptor, SuspendFunction gets one flagged as suspend, and any other kind
 * gets an empty list.
 */
package app.functions

import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import locks.LockFactory
import scopes.ClassMemberScope

class FunctionClassDescriptors(storageManager: LockFactory, containingClass: FunctionClassDescriptor) : ClassMemberScope(
    storageManager, containingClass
) {
    override fun computeFunctions(): List<e_2> {
        // This cast holds because the constructor only accepts a FunctionClassDescriptor as the
        // containing class.
        val functionKind: FunctionClassKind = (containingClass as FunctionClassDescriptor).functionKind
        if (functionKind == FunctionClassKind.Function) {
            return listOf(
                FunctionInvokeDescriptor.create(
                    containingClass as FunctionClassDescriptor,
                    false
                )
            )
        } else if (functionKind == FunctionClassKind.SuspendFunction) {
            return listOf(
                FunctionInvokeDescriptor.create(
                    containingClass as FunctionClassDescriptor,
                    true
                )
            )
        }
        return emptyList<e_2>()
    }
}
