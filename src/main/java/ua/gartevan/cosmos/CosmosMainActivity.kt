/*
 * Hosts the app's navigation graph behind a bottom navigation bar and keeps the bar, the
 * NavController, analytics, saved-tab preferences and deep-link handling in step. onCreate
 * inflates the layout, builds the session view model, localizes the tab titles and starts the
 * live-data observers. onStart attaches the destination listener and restores the saved tab, and
 * onStop detaches it. Tab taps go through onBottomNavItemSelected, while the destination listener
 * updates the checked item and the bar's visibility. Incoming intents go to the deep-link view
 * model when the app state's net state is 2, and are otherwise kept as a bundle backup.
 */
package ua.gartevan.cosmos

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.annotation.IdRes
import androidx.collection.arrayMapOf
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import app.binding.adapters.NavigationPrefs
import app.databinding.NavHostBinding
import app.resources.R
import mainactivity.ActivityResultHandler
import mainactivity.CosmosMainActivityLiveDataObservers
import app.ui.bet.BetProxyViewModel
import com.fenvetro.dxmarket.client.localization.LocalizationService
import com.fenvetro.dxmobile.cosmos.util.CosmosEventsHub
import com.google.android.material.bottomnavigation.BottomNavigationView
import deeplinks.CosmosDeeplinksViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ua.gartevan.cosmos.base.CosmosTransportActivity
import ui.login.authorized.AuthorizedUserViewModel

class CosmosMainActivity : CosmosTransportActivity() {
    private var activityResultHandler: ActivityResultHandler? = null
    /**
     * Set to true at the end of the first onStart and never reset here, so later starts keep
     * whatever tab is currently selected.
     */
    private var deepLinkHandled = false
    /**
     * Resolved from Koin on first use; SYNCHRONIZED lets only one thread run the initializer.
     */
    private val localizationService: LocalizationService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<LocalizationService>()
    }

    /**
     * Fed from dispatchTouchEvent; owners add and remove their own entries through
     * addTouchListener and removeTouchListener.
     */
    private val touchListeners = ArrayList<View.OnTouchListener>()

    override val navController: NavController
        get() {
            return navController2
        }

    /**
     * Looks up nav_host_fragment among the activity's views, so the first access must come after
     * setContentView in onCreate.
     */
    val navController2: NavController by lazy { Navigation.findNavController(this, R.id.nav_host_fragment) }

    private lateinit var binding: NavHostBinding

    private lateinit var startupHandler: CosmosMainActivityLiveDataObservers

    /**
     * Assigned in onCreate, so reading sessionHolder before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authorizedViewModel: AuthorizedUserViewModel

    val mainViewModel: CosmosDeeplinksViewModel by viewModel()

    override val sessionHolder: AuthorizedUserViewModel
        get() = authorizedViewModel

    override val deeplinksViewModel: CosmosDeeplinksViewModel
        get() = mainViewModel

    /**
     * Kept in a field so the bar always holds this one listener instance.
     */
    private val navigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item -> onBottomNavItemSelected(item) }

    private fun setupBottomNavigation() {
        // Maps menu item ids to localization keys; for example, the nav_home item gets the text
        // for "bottom_navigation_home". Items whose ids are not in the map keep their layout
        // titles.
        val ids = arrayMapOf(
            homeTabId to "bottom_navigation_home",
            betTabId to "bottom_navigation_positions",
            searchTabId to "bottom_navigation_search",
            chartTabId to "bottom_navigation_chart",
            mainMenuTabId to "bottom_navigation_main_menu"
        )

        binding.bottomNavigation.bottomNavigation.setOnNavigationItemSelectedListener(
                navigationItemSelectedListener)
        binding.bottomNavigation.bottomNavigation.menu.let {
            for (i in 0 until it.size()) {
                val itemId = it.getItem(i).itemId
                ids[itemId]?.let { key -> it.getItem(i).title = localizationService.getTextForKey(key) }
            }
        }
    }

    /**
     * Registered only between onStart and onStop. Any non-tab destination, such as a detail
     * screen, hides the bar. A later change to a tab destination shows the bar again, even after
     * onConfigurationChanged hid it for landscape.
     */
    private val destinationListener =
        NavController.OnDestinationChangedListener { _, destination: NavDestination, _ ->
            binding.bottomNavigation.bottomNavigation.menu.findItem(destination.id)
                ?.let { it.isChecked = true }

            binding.bottomNavigation.bottomNavigation.visibility =
                if (tabIds.contains(destination.id)) View.VISIBLE else View.GONE
        }

    /**
     * Tapping the current destination's tab returns true without navigating. Other tabs navigate
     * single-top, popping back to the chart destination but keeping it, with fade animations.
     * Returning true lets the bar mark the tapped item as selected.
     */
    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        if (item.itemId == navController2.currentDestination?.id) return true
        // Chart is skipped because navigateToTab has no event name for it and would throw.
        if (item.itemId != R.id.nav_chart) navigateToTab(item.itemId)
        NavOptions.Builder().setLaunchSingleTop(true)
            .setPopUpTo(chartTabId, false)
            .setEnterAnim(android.R.anim.fade_in)
            .setExitAnim(android.R.anim.fade_out)
            .setPopEnterAnim(R.anim.pop_enter)
            .setPopExitAnim(R.anim.pop_exit)
            .build()
            .apply {
                navController2.navigate(item.itemId, null, this)
            }
        return true
    }

    /**
     * Turns a tab id into an analytics event name; any id without a branch throws
     * IllegalArgumentException.
     */
    private fun navigateToTab(@IdRes tabId: Int) = analyticsTracker.logEvent(
        when (tabId) {
            homeTabId -> "home_tab"
            betTabId -> "bet_tab"
            searchTabId -> "search_tab"
            mainMenuTabId -> "main_menu_tab"
            else -> throw IllegalArgumentException("Tab Id is not defined!!!")
        },
    )

    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> onPreferenceChanged(prefs, key) }

    /**
     * Registers only when defaultSharedPreferences is non-null. The listener stays in a field
     * because SharedPreferences keeps registered listeners only weakly.
     */
    private fun registerPreferenceListener() = app.defaultSharedPreferences?.registerOnSharedPreferenceChangeListener(preferenceListener)

    private fun onPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only the token key triggers a reconnect. Other keys, and a null key, are ignored.
        when (key) {
            "firebase_instance_token_key" -> baseDataRepository.reconnect()
        }
    }

    /**
     * Marks the tour incomplete, then opens the bet tab. If the root is not laid out yet or has a
     * layout pending, navigation waits for the next layout pass through a listener that removes
     * itself after one call.
     */
    fun navigateToDefaultTabOnLayout() {
        getViewModel<BetProxyViewModel>().markTourIncomplete()
        val rootView = binding.root
        val isViewNotLaidOutOrLayoutRequested = !ViewCompat.isLaidOut(rootView) || rootView.isLayoutRequested
        if (isViewNotLaidOutOrLayoutRequested) {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // Both paths skip navigating when the bet tab is already current, so no
                    // duplicate entry is pushed.
                    if (navController2.currentDestination?.id != betTabId) {
                        navController2.navigate(betTabId)
                    }
                }
            })
            return
        }

        if (navController2.currentDestination?.id != betTabId) {
            navController2.navigate(betTabId)
        }
    }

    fun addTouchListener(listener: View.OnTouchListener) {
        touchListeners.add(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Listeners run only while some view has focus, and they get the focused view, not the
        // touched one. Their return values are ignored, and the event is always dispatched
        // normally afterwards.
        if (currentFocus != null) {
            for (touchListener in touchListeners) {
                touchListener.onTouch(currentFocus, ev)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun removeTouchListener(listener: View.OnTouchListener) {
        touchListeners.remove(listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Re-attaches the UI event listener to the dialog manager before the handler sees the
        // result.
        dialogHost?.dialogManager?.setUiEventListener(eventListener)
        activityResultHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // On the main screen, back shows an exit confirmation instead of leaving.
        if (isMainScreen()) {
            transportLifecycleHelper.showExitConfirmation()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the bar and any other orientation shows it, whatever the current
        // destination is.
        binding.bottomNavigation.bottomNavigation.visibility =
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) View.GONE
            else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app.brandResourceProvider.applyActivityStyle(this)
        app.vendorFactory?.analyticsManager?.firebaseAnalyticsBuilder?.setActivity(this)
        // The binding must exist before setupBottomNavigation and the observers read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cosmos_main)
        authorizedViewModel = getViewModel { parametersOf(dialogs, this) }
        registerPreferenceListener()
        setupBottomNavigation()
        // Removed again in onDestroy.
        app.state.addStateListener(this)
        activityResultHandler = ActivityResultHandler(this)
        startupHandler = CosmosMainActivityLiveDataObservers(this)
        startupHandler.observe()
    }

    override fun onDestroy() {
        super.onDestroy()
        app.state.removeStateListener(this)
        app.vendorFactory.analyticsManager.stopAllTraces()
        app.vendorFactory?.analyticsManager?.firebaseAnalyticsBuilder?.setActivity(null)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Later reads of intent, such as onStart's deep_link_bundle check, see this new intent.
        setIntent(intent)
        // Without a customer id, the intent is acted on only if the brand allows an empty user id.
        // Otherwise it is stored but not handled.
        if (baseDataRepository.getUserInfo().customerId.isNotEmpty() || app.brandResourceProvider.shouldHandleEmptyUserId()) {
            when (app.state.currentNetState) {
                2 ->
                    binding.root.doOnPreDraw {
                        // Deferred to the next pre-draw, so the check runs once the view tree is
                        // ready to draw.
                        mainViewModel.checkDeepLinkBundle(intent?.extras)
                    }
                else -> intent?.extras?.let{ setBundleBackup(it) }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Resets the view model's flag, which is separate from this activity's deepLinkHandled
        // field.
        mainViewModel.deepLinkHandled = false
        // Only the home and bet tabs are remembered between sessions
        binding.bottomNavigation.bottomNavigation.selectedItemId.let {
            if (it == homeTabId || it == betTabId) {
                // For example, leaving while on search saves nothing, so the last saved home or
                // bet tab stays.
                NavigationPrefs.saveBottomTab(this, it)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the events hub's account code on every start.
        CosmosEventsHub.getInstance().setTpId(app.account.accountCode)
        navController2.addOnDestinationChangedListener(destinationListener)

        // Restore the saved tab on the first start unless a deep link is being opened
        if (intent.extras?.get("deep_link_bundle") == null && !deepLinkHandled) {
            // Setting selectedItemId goes through the item-selected listener, so this restore
            // navigates like a tap. Home is the fallback when nothing was saved.
            binding.bottomNavigation.bottomNavigation.selectedItemId =
                NavigationPrefs.getSavedBottomTab(this, homeTabId)
        }
        // Set after the check whether or not a restore happened.
        deepLinkHandled = true
    }

    override fun onStop() {
        super.onStop()
        navController2.removeOnDestinationChangedListener(destinationListener)
    }

    companion object {
        @IdRes private val homeTabId: Int = R.id.nav_home
        @IdRes private val betTabId: Int = R.id.nav_bet
        @IdRes private val searchTabId: Int = R.id.nav_search
        @IdRes private val chartTabId: Int = R.id.nav_chart
        @IdRes private val mainMenuTabId: Int = R.id.nav_main_menu
        @IdRes private val portfolioTabId: Int = R.id.nav_portfolio

        /**
         * Destinations that show the bottom bar. Portfolio is listed here but has no title key in
         * setupBottomNavigation.
         */
        private val tabIds: List<Int> = listOf(
            homeTabId,
            betTabId,
            searchTabId,
            chartTabId,
            mainMenuTabId,
            portfolioTabId,
        )
    }
}
