package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import df.c_2

object FragmentViewModels {
    @JvmStatic
    fun <T : ViewModel> activityViewModel(
        fragment: Fragment,
        clazz: Class<T>,
        qualifier: pf.a_2? = null,
        ownerProducer: (() -> of.a_2)? = null
    ): Lazy<T> {
        // The view model is kept in the hosting activity's store, not the fragment's
        val viewModelOwner = { af.a_2.b.a(fragment.requireActivity().viewModelStore) }
        // The owner lambda defers requireActivity(), which throws when the fragment is detached,
        // until the lambda is invoked.
        return c_2.a(fragment, qualifier, viewModelOwner, clazz.kotlin, ownerProducer)
    }
}
