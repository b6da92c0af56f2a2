/*
 * Wraps a ViewModelStore, given either directly or taken from a ViewModelStoreOwner's
 * viewModelStore.
 */
package viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreHolder(val store: ViewModelStore) {
    companion object {
        fun fromStore(store: ViewModelStore) = StoreHolder(store)
        fun fromStoreOwner(storeOwner: ViewModelStoreOwner) =
            StoreHolder(storeOwner.viewModelStore)
    }
}
