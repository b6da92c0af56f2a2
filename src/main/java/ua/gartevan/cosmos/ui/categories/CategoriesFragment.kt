package ua.gartevan.cosmos.ui.categories

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.R
import app.categories2.CategoriesViewModel
import app.databinding.RecyclerBinding2
import app.resources.ResourceIds
import category.CategoryAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ua.gartevan.cosmos.core.BaseBindingFragment

/**
 * Lists the instrument categories; a tapped category opens its tabs. A category handed in as
 * deepLinkCategory opens at once.
 */
open class CategoriesFragment : BaseBindingFragment<RecyclerBinding2>(), CategoryAdapter.OnCategoryClickListener {

    private val categoriesViewModel: CategoriesViewModel by sharedViewModel()

    private val adapter = CategoryAdapter(this)

    open fun getViewModel(): CategoriesViewModel = categoriesViewModel

    override fun getLayoutId(): Int = ResourceIds.fragment_categories_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setItems(getViewModel())
        binding.recyclerView.adapter = adapter
        getViewModel().categories.observe(viewLifecycleOwner) { adapter.submitList(it) }

        arguments?.getString("deepLinkCategory")?.let { category ->
            // Taken out once used (the search screen hands on its own arguments), so coming back
            // to the list does not open the category again.
            arguments?.remove("deepLinkCategory")
            onCategoryClicked(category)
        }
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onCategoryClicked(categoryName: String) {
        findNavController().navigate(R.id.toCategoryTabs, bundleOf("categoryName" to categoryName))
    }
}
