/*
 * Hosts the onboarding pager. Slides from the view model feed a ViewPager2, and each page
 * selection is passed back to the view model. The view model's currentPage and navItemId then
 * drive the page indicator and the bottom navigation selection. The skip triangle in contentView
 * asks the view model to finish, and its finishEvent triggers the navigation action that leaves
 * onboarding.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding

import app.binding.adapters.disableTouchRecursively
import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.fenvetro.dxmarket.client.localization.LocalizationService
import app.databinding.OnboardingBinding
import event.EventObserver
import app.resources.ResourceIds
import app.resources.ViewIds
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.OnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.core.BaseBindingFragment

class OnboardingFragment : BaseBindingFragment<OnboardingBinding>() {

    private val viewModel: OnboardingViewModel by viewModel()
    private val localizationService: LocalizationService by inject()
    /**
     * Kept as a field so the same instance can be unregistered in onDestroyView.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.onPageSelected(position)
        }
    }

    override fun getLayoutId(): Int =
        ResourceIds.onboardingLayout

    override fun onDestroyView() {
        // Paired with the registration in onViewCreated, so the callback stays attached only to
        // the pager of the current view.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.setTitle(localizationService.getTextForKey("onboarding_skip"))
        binding.pager.adapter = OnboardingPagerAdapter(this, viewModel.slides)
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        // The bottom navigation only reflects navItemId; touch is disabled so users cannot switch
        // items there.
        disableTouchRecursively(binding.headerBinding.bottomNavigation)
        binding.contentView.onSkipButtonClick = {
            viewModel.requestFinish()
        }
        viewModel.currentPage.observe(viewLifecycleOwner) { position ->
            updateIndicator(position)
        }
        viewModel.navItemId.observe(viewLifecycleOwner) { itemId ->
            binding.headerBinding.bottomNavigation.setSelectedItemId(itemId)
        }
        viewModel.finishEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().navigate(ViewIds.actionOnboardingFinish)
        })
    }

    private fun updateIndicator(position: Int) {
        // doOnPreDraw defers the update to the indicator's next pre-draw, after layout, and adds
        // one such one-shot update for each observed page change.
        binding.pagerIndicator.doOnPreDraw {
            binding.pagerIndicator.updateIndicators(position, viewModel.slides.size)
        }
    }
}
