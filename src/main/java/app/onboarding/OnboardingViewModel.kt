/*
 * Drives a four-slide onboarding pager: each page change calls onPageSelected. That call publishes
 * the page index, a navigation item id, the slide's title and description keys, and whether the
 * Done and Next buttons show. requestFinish posts a one-shot event to end onboarding.
 */
package app.onboarding

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.resources.ViewIds
import event.Event
import ua.gartevan.cosmos.ui.unauthorized.onboarding.OnboardingGetStartedFragment
import ua.gartevan.cosmos.ui.unauthorized.onboarding.bet.OnboardingBetFragment
import ua.gartevan.cosmos.ui.unauthorized.onboarding.home.OnboardingHomeFragment
import ua.gartevan.cosmos.ui.unauthorized.onboarding.search.OnboardingSearchFragment

class OnboardingViewModel : ViewModel() {

    /**
     * onPageSelected picks each slide's text and nav item by the slide's class, not by its index,
     * so reordering this list reorders the pages but each slide keeps its own text.
     */
    val slides = listOf<Fragment>(
        OnboardingHomeFragment(),
        OnboardingBetFragment(),
        OnboardingSearchFragment(),
        OnboardingGetStartedFragment()
    )

    val doneVisible = ObservableBoolean(false)
    val nextVisible = ObservableBoolean(true)

    private val _navItemId = MutableLiveData<Int>()
    val navItemId: LiveData<Int> get() = _navItemId
    private val _currentPage = MutableLiveData<Int>()
    val currentPage: LiveData<Int> get() = _currentPage

    /**
     * Starts with the first slide's keys so text is available before onPageSelected is first
     * called. The values are string keys, not resolved text.
     */
    private val _slideText = MutableLiveData(
        "onboarding_slide1_title" to "onboarding_slide1_description"
    )
    val slideText: LiveData<Pair<String, String>> get() = _slideText

    private val _finishEvent = MutableLiveData<Event<Unit>>()
    val finishEvent: LiveData<Event<Unit>> get() = _finishEvent

    fun onPageSelected(position: Int) {
        _currentPage.value = position

        when (slides[position]) {

            is OnboardingHomeFragment -> {
                doneVisible.set(false)
                nextVisible.set(true)
                _navItemId.value = ViewIds.navHome
                _slideText.value = "onboarding_slide1_title" to "onboarding_slide1_description"
            }

            is OnboardingBetFragment -> {
                doneVisible.set(false)
                nextVisible.set(true)
                _navItemId.value = ViewIds.navBet
                _slideText.value = "onboarding_slide2_title" to "onboarding_slide2_description"
            }

            is OnboardingSearchFragment -> {
                doneVisible.set(false)
                nextVisible.set(true)
                _navItemId.value = ViewIds.navSearch
                _slideText.value = "onboarding_slide3_title" to "onboarding_slide3_description"
            }

            is OnboardingGetStartedFragment -> {
                // This branch never sets navItemId, so it keeps the id of the slide shown before
                // this one.
                doneVisible.set(true)
                nextVisible.set(false)
                _slideText.value = "onboarding_slide4_title" to "onboarding_slide4_description"
            }
        }
    }

    fun requestFinish() {
        // Wrapped in Event so a new value is posted on every call, even though the payload is
        // always Unit.
        _finishEvent.value = Event(Unit)
    }
}
