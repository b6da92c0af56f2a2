/*
 * Wraps a scope combined from the member scopes of several types, but only when more than one
 * scope is left after xd.a_2.b. Name lookups (b, c) and the full listing (e) go through super,
 * which reads the combined scope through i(). Their results pass through k_2.a with an identity
 * selector, and e does this only for the callable descriptors.
 */
package id

import bd.k_2
import kotlin.reflect.jvm.internal.impl.descriptors.g_2
import pd.b0_2
import yc.e_2
import zb.i0_2
import zb.i_2

/**
 * Member scope that delegates to a scope built from the member scopes of several types
 * and filters the callables it returns.
 */
class n_2 private constructor(
    message: String,
    private val scope: h_2
) : a_2() {

    override fun i(): h_2 {
        return scope
    }

    override fun b(
        name: e_2, location: hc.b_2
    ): Collection<i0_2> {
        return k_2.a(super.b(name, location)) { value -> value }
    }

    override fun c(
        name: e_2, location: hc.b_2
    ): Collection<g_2> {
        return k_2.a(super.c(name, location)) { value -> value }
    }

    override fun e(
        kindFilter: d_2, nameFilter: (e_2) -> Boolean
    ): Collection<i_2> {
        val list = super.e(kindFilter, nameFilter)
        val callables = ArrayList<kotlin.reflect.jvm.internal.impl.descriptors.a_2>()
        val others = ArrayList<i_2>()
        // Callables go through k_2.a and every other declaration is appended after them unchanged,
        // so the returned order is not the order super.e gave.
        for (declaration in list) {
            if (declaration is kotlin.reflect.jvm.internal.impl.descriptors.a_2)
                callables.add(declaration)
            else
                others.add(declaration)
        }
        return k_2.a(callables) { value -> value } + others
    }

    companion object {
        @JvmStatic
        fun a(message: String, types: Collection<b0_2>): h_2 {
            val scopes = types.map { type -> type.r() }
            val filteredScopes = xd.a_2.b(scopes)
            val scope = b_2.d.b(message, filteredScopes)
            // With zero or one remaining scope, the result of b_2.d.b is returned as is and no n_2
            // wrapper is made.
            if (filteredScopes.size <= 1) {
                return scope
            }
            return n_2(message, scope)
        }
    }
}
