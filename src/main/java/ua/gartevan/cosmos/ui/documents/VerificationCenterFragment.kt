/*
 * Builds a tabbed verification screen where each tab hosts a document upload fragment, plus a
 * toolbar done action that opens a document sample screen for the ID and residence tabs. The tabs
 * are built when the view model's credit card list first arrives, and a credit card tab is added
 * only if cards exist. A later empty list rebuilds the tabs without that tab. The page callback,
 * registered between onStart and onStop, shows or hides the done item, and the menu handler reads
 * the current tab's tag to pick the analytics event and destination.
 */
package ua.gartevan.cosmos.ui.documents

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.DataHolders
import app.binding.adapters.navigateSafely
import app.databinding.TabbedPagerBinding
import app.media.VerificationCenterFragmentArgs
import app.media.VerificationCenterFragmentDirections
import app.media.VerificationCenterViewModel
import app.resources.R
import app.tabs.TabItem
import app.tabs.TabPagerAdapter
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.markets.api.DocumentTypeEnum
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.core.BaseBindingFragment
import ua.gartevan.cosmos.ui.documents.card.CreditCardVerificationFragment
import ua.gartevan.cosmos.ui.documents.card.SimpleCreditCardVerificationFragment
import ua.gartevan.cosmos.ui.documents.id.UploadIdFragment
import ua.gartevan.cosmos.ui.documents.other.UploadOtherDocumentFragment
import ua.gartevan.cosmos.ui.documents.residence.UploadResidenceIdFragment

class VerificationCenterFragment: BaseBindingFragment<TabbedPagerBinding>() {

    private val app by inject<CosmosApplication>()

    private val localizationService by inject<LocalizationService>()

    private val analytics by inject<AnalyticsTracker>()

    private val viewModel: VerificationCenterViewModel by viewModel()

    private val navArgs: VerificationCenterFragmentArgs by navArgs()

    /**
     * Assigned in onViewCreated; both the page callback and the menu handler read it, so neither
     * may run before the view is created.
     */
    private lateinit var tabAdapter: TabPagerAdapter

    /**
     * Kept in a field so that onStop can unregister the same instance that onStart registered.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val tab = tabAdapter.getTabAt(position)
            // The done action only applies to the ID and residence document tabs
            if(tab.tag == UPLOAD_ID_DOC || tab.tag == UPLOAD_PROOF_OF_RESIDENCE_DOC) {
                binding.toolbar.menu.findItem(R.id.menu_btn_done).isVisible = true
            } else {
                binding.toolbar.menu.findItem(R.id.menu_btn_done).isVisible = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.logEvent("verification_center_screen")
    }

    override fun getLayoutId() = R.layout.fragment_verification_center

    override fun onStart() {
        super.onStart()
        // Pairing registration with onStart and onStop keeps the callback to the started period
        // and avoids adding it twice when the fragment restarts.
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
    }

    override fun onStop() {
        super.onStop()
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewModel = viewModel

        binding.toolbar.title = localizationService.getTextForKey("verification_center_title")
        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }
        binding.toolbar.setOnMenuItemClickListener {
            when(it.itemId) {
                R.id.menu_btn_done -> {
                    // The tab is looked up from the pager position at click time, so the action
                    // follows the visible page; tags other than the two below do nothing.
                    val tab = tabAdapter.getTabAt(binding.pager.currentItem)
                    when(tab.tag) {
                        UPLOAD_ID_DOC -> {
                            app.vendorFactory.analyticsManager.trackEventsHubEvent(
                                R.string.identification,
                                R.string.verification_center_screen,
                                R.string.click_on_identification_send_button
                            )
                            findNavController().navigateSafely(
                                VerificationCenterFragmentDirections.actionToDocumentSample(
                                    documentTag = UPLOAD_ID_DOC
                                )
                            )
                        }
                        UPLOAD_PROOF_OF_RESIDENCE_DOC -> {
                            // Only the residence path records the selected document type in the
                            // shared holder before navigating; the ID path passes just its tag.
                            DataHolders[app].setSelectedDocument(
                                DocumentTypeEnum.PROOF_OF_RESIDENCE
                            )
                            app.vendorFactory.analyticsManager.trackEventsHubEvent(
                                R.string.identification,
                                R.string.verification_center_screen,
                                R.string.click_on_proof_of_residence_send_button
                            )
                            findNavController().navigateSafely(
                                VerificationCenterFragmentDirections.actionToDocumentSample(
                                    documentTag = UPLOAD_PROOF_OF_RESIDENCE_DOC
                                )
                            )
                        }
                    }
                }
            }
            // Returning true marks every menu click as handled, including item ids other than the
            // done button.
            true
        }

        // The adapter starts with no tabs and is filled later by the credit card observer; pages
        // are tied to the view lifecycle rather than the fragment's.
        tabAdapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, emptyList())
        binding.pager.adapter = tabAdapter
        // Swiping is off, so pages change only through the tab strip linked by the mediator below.
        binding.pager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = tabAdapter.titleAt(position)
        }.attach()

        viewModel.creditCards.observe(viewLifecycleOwner) {
            // An empty adapter means this is the first emission. For example, two cards give four
            // tabs. A later empty list while the card tab exists rebuilds with three tabs. A later
            // non-empty list when the tab is missing never adds it back.
            if (tabAdapter.itemCount == 0) {
                populateTabs(it.isNotEmpty())
            } else {
                // Drop the credit card tab once no cards remain
                val isNoCreditCards = it.isEmpty()
                val currentTab = tabAdapter.tabs.find { tab ->
                    tab.tag == UPLOAD_CREDIT_CARD
                }
                if (isNoCreditCards && currentTab != null) {
                    populateTabs(false)
                }
            }
        }
    }

    private fun populateTabs(hasCreditCards: Boolean) {
        // The fixed tabs always take positions 0 to 2 in this order, so a credit card tab, when
        // added, lands at position 3.
        val tabs = mutableListOf<TabItem>(
            TabItem(
                fragment = UploadIdFragment(),
                title = localizationService.getTextForKey("verification_center_id_tab"),
                tag = UPLOAD_ID_DOC
            ),
            TabItem(
                fragment = UploadResidenceIdFragment(),
                title = localizationService.getTextForKey("verification_center_residence_tab"),
                tag = UPLOAD_PROOF_OF_RESIDENCE_DOC
            ),
            TabItem(
                fragment = UploadOtherDocumentFragment(),
                title = localizationService.getTextForKey("verification_center_other_tab"),
                tag = UPLOAD_OTHER_DOC
            )
        )

        if (hasCreditCards) {
            // Both card fragments share the same tag, so the done logic and the removal check
            // treat them alike.
            if(viewModel.isFastModeEnabled()) {
                tabs.add(
                    TabItem(
                        fragment = SimpleCreditCardVerificationFragment(),
                        title = localizationService.getTextForKey("verification_center_credit_card_tab"),
                        tag = UPLOAD_CREDIT_CARD
                    )
                )
            } else {
                tabs.add(
                    TabItem(
                        fragment = CreditCardVerificationFragment(),
                        title = localizationService.getTextForKey("verification_center_credit_card_tab"),
                        tag = UPLOAD_CREDIT_CARD
                    )
                )
            }

        }

        tabAdapter.setTabs(tabs)

        // With cards and the verifyCreditCard argument set, the pager jumps to the card tab, index
        // 3 with the current list. Without cards it resets to 0, for example after the card tab at
        // 3 is removed. With cards but no argument, the current position is left as is.
        if (hasCreditCards && navArgs.verifyCreditCard) {
            val index = tabs.indexOfFirst {
                it.tag == UPLOAD_CREDIT_CARD
            }
            binding.pager.currentItem = index
        } else if(!hasCreditCards) {
            binding.pager.currentItem = 0
        }
    }

    /**
     * The tags identify tabs independently of their position; the ID and residence tags are also
     * passed on as documentTag to the sample screen.
     */
    companion object {
        private const val UPLOAD_ID_DOC = "upload_id_document"
        private const val UPLOAD_PROOF_OF_RESIDENCE_DOC = "upload_residence_document"
        private const val UPLOAD_OTHER_DOC = "upload_other_document"
        private const val UPLOAD_CREDIT_CARD = "upload_credit_card"
    }
}
