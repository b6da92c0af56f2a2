/*
 * Binds the news view model to a list with the shared feed adapter. Unlike the commentary tab, a
 * tap navigates straight away. It passes the tapped item itself and the tag tab_financial_news,
 * with no fetch in between.
 */
package ua.gartevan.cosmos.ui.feeds.news

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.databinding.RecyclerBindingBase
import app.resources.ResourceIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import feeds.news.NewsViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ui.news.ActionNewsFragmentDirections
import ui.news.FeedListAdapter

/**
 * The news tab of the feeds screen: the news service's items; a tap opens the item's details.
 */
class NewsFragment : BaseBindingFragment<RecyclerBindingBase>() {
    private val viewModel: NewsViewModel by viewModel()
    private val app: CosmosApplication by inject()

    override fun getLayoutId(): Int = ResourceIds.fragment_news

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setItemState(viewModel)
        val adapter = FeedListAdapter(app)
        // The tab key tells the details screen which feed the item came from.
        adapter.onItemClickListener = { item ->
            findNavController().navigate(
                ActionNewsFragmentDirections.actionNewsFragmentToNewsDetailsFragment(item, "tab_financial_news")
            )
        }
        binding.recyclerView.adapter = adapter
        // getNewsList is called once per view, and each list it emits goes to the adapter's
        // setItems.
        viewModel.getNewsList().observe(viewLifecycleOwner, adapter::setItems)
    }
}
