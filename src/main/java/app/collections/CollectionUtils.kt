@file:JvmName("CollectionUtils")

package app.collections

import lists.ScopeList
import scopes.Scope

// Utilities for collections operations

/**
 * Merges collection to baseItems collection
 *
 * In case when:
 *  - collection is empty, then baseItems will be returned
 *  - baseItems is null, then collection will be returned
 *  - baseItems is a LinkedHashSet, then baseItems will be returned with collection added
 *  - otherwise a new LinkedHashSet with baseItems and collection will be returned
 */
fun <T : Any> merge(baseItems: Collection<T>?, collection: Collection<T>): Collection<T>? {
    // An empty collection returns baseItems unchanged, even when that is null.
    if (collection.isEmpty()) {
        return baseItems
    } else if (baseItems == null) {
        return collection
    } else if (baseItems is LinkedHashSet<T>) {
        // Mutates the caller's set in place, so the caller sees the added items.
        baseItems.addAll(collection)
        return baseItems
    } else {
        val result: LinkedHashSet<T> = LinkedHashSet(baseItems)
        result.addAll(collection)
        return result
    }
}

fun filterScopes(scopes: Iterable<Scope?>): ScopeList<Scope> {
    val result = ScopeList<Scope>()

    for (scope in scopes) {
        // Identity check: only the Scope.Undefined instance itself is dropped, along with nulls.
        if (scope != null && scope !== Scope.Undefined) {
            result.add(scope)
        }
    }

    return result
}
