/*
 * Binds the commentary view model to a list with the shared feed adapter, and opens details in two
 * steps. A tap only asks the view model for the item's details. The commentaryDetail event that
 * follows does the navigation, with the fetched item and the tag tab_commentary_news.
 */
package ua.gartevan.cosmos.ui.feeds.commentary

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.databinding.ListBinding
import app.list.CommentaryViewModel
import app.resources.ResourceIds
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import event.EventObserver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ui.news.ActionNewsFragmentDirections
import ui.news.FeedListAdapter

/**
 * The commentary tab of the feeds screen: the commentary service's items; a tap fetches the item
 * with its full text and opens its details.
 */
class CommentaryFragment : BaseBindingFragment<ListBinding>() {
    private val viewModel: CommentaryViewModel by viewModel()
    private val app: CosmosApplication by inject()

    override fun getLayoutId(): Int = ResourceIds.fragment_commentary

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setListItem(viewModel)
        val adapter = FeedListAdapter(app)
        // Nothing opens on the tap itself; navigation waits until commentaryDetail delivers the
        // fetched item.
        adapter.onItemClickListener = { item -> viewModel.fetchCommentaryDetails(item.id) }
        binding.recyclerView.adapter = adapter
        viewModel.commentaryList.observe(viewLifecycleOwner, adapter::setItems)
        // This uses the news screen's details action, the same one NewsFragment uses, told apart
        // only by the tab key passed with it.
        viewModel.commentaryDetail.observe(viewLifecycleOwner, EventObserver { item ->
            findNavController().navigate(
                ActionNewsFragmentDirections.actionNewsFragmentToNewsDetailsFragment(item, "tab_commentary_news")
            )
        })
    }
}
