/*
 * Shows one feed item that arrives through navigation arguments. The item, the application and the
 * localization service are bound to the layout, and the toolbar title is looked up from a
 * localization key in the arguments. Links in the source text can be tapped, and the toolbar's
 * navigation button goes back up the navigation stack.
 */
package ua.gartevan.cosmos.ui.feeds

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import org.koin.android.ext.android.inject
import ua.gartevan.cosmos.app.R
import app.databinding.BaseFeedItemBinding
import ua.gartevan.cosmos.core.BaseBindingFragment
import ui.news.FeedDetailsFragmentArgs

class FeedDetailsFragment : BaseBindingFragment<BaseFeedItemBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_feed_details

    private val args by navArgs<FeedDetailsFragmentArgs>()
    private val localizationService: LocalizationService by inject()
    private val cosmosApp: CosmosApplication by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FeedItemModel's getPublishDateText and getSourceLink take the application and the
        // localization service as arguments, so both are bound beside the item.
        binding.setApplication(cosmosApp)
        binding.setLocalization(localizationService)
        binding.setFeedItem(args.feedItem)

        binding.toolbar.title = localizationService.getTextForKey(args.localizedTitleKey)

        // Without a link movement method, the anchor built by getSourceLink would show as styled
        // text but would not respond to taps.
        binding.sourceView.movementMethod = LinkMovementMethod.getInstance()

        binding.toolbar.setNavigationOnClickListener { view -> navigateBack(view) }
    }

    private fun navigateBack(view: View?) {
        findNavController().navigateUp()
    }
}
