/*
 * Provides a toolbar view that switches between a collapsed and an expanded layout of a
 * three-column account list, driven by vertical flings, taps, the arrow image and the back key.
 * The expand and collapse methods animate between two ConstraintSets cloned from the inflated
 * layout, rotate the arrow, and hide and then restore the toolbar menu through menuStates. After
 * layout, the view finds its enclosing fragment and takes activity-scoped view models from Koin.
 * It binds them to the layout and streams the host's items into the adapter. Gestures are ignored
 * while the adapter holds no items.
 */
package ua.gartevan.cosmos.ui.custom.expandabletoolbar

import app.accountinfo.AccountInfoAdapter
import app.accountinfo.AccountInfoItem
import app.binding.adapters.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.TransitionManager
import com.fenvetro.dxmobile.cosmos.ui.auth.standalone.StandaloneViewModel
import app.databinding.ListScreenBinding
import kotlin.math.abs
import app.ui.toolbar.ExpandableToolbarViewModel
import ua.gartevan.cosmos.ui.unauthorized.UnauthorizedUserActivity
import app.onboarding.AccountStatusViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * The touch listeners below return the gesture detectors' results without calling performClick,
 * which is what this lint check flags.
 */
@SuppressLint("ClickableViewAccessibility")
class ExpandableToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * Only expand and collapse change this flag, and both check it first, so a repeated call does
     * nothing.
     */
    var isExpanded = false
        private set

    private val binding: ListScreenBinding
    /**
     * Nullable because onDetachedFromWindow clears it; every use is a safe call. The tap callback
     * sends the position to host, which stays null until bindFragment has run.
     */
    private var adapter: AccountInfoAdapter? = AccountInfoAdapter(context) { position ->
        host?.trackAccountPrompt(position)
    }
    private val collapseConstraints = ConstraintSet()
    private val expandConstraints = ConstraintSet()
    /**
     * Bound once so that both detectors share the same handlers.
     */
    private val onSwipeDownHandler = ::expand
    private val onSwipeUpHandler = ::collapse
    private val onSingleTapHandler = ::toggleToolbarState
    /**
     * Used on the toolbar and the list; it has no tap handler, so only flings change the state
     * there.
     */
    private val swipeGestureDetector = GestureDetectorCompat(
        context, SwipeListener(onSwipeDownHandler, onSwipeUpHandler)
    )
    /**
     * Used on the title, where a confirmed single tap also toggles the state.
     */
    private val tapGestureDetector = GestureDetectorCompat(
        context, SwipeListener(onSwipeDownHandler, onSwipeUpHandler, onSingleTapHandler)
    )

    private var host: ExpandableToolbarViewModel? = null
    private var viewModel: StandaloneViewModel? = null

    /**
     * Maps each menu item id to the visibility it had before the last expand.
     */
    private val menuStates = SparseBooleanArray()

    init {
        // Attaches to this ConstraintLayout, so the inflated views become its children.
        binding = ListScreenBinding.inflate(LayoutInflater.from(context), this, true)

        // Scrolling is off in both directions, so the grid never scrolls; when expanded, the list
        // height is WRAP_CONTENT.
        binding.list.layoutManager = object : GridLayoutManager(context, SPAN_COUNT, GridLayoutManager.VERTICAL, false) {
            override fun canScrollHorizontally() = false

            override fun canScrollVertically() = false
        }
        adapter?.setHasStableIds(true)
        binding.list.setHasFixedSize(true)
        binding.list.itemAnimator = null
        binding.list.adapter = adapter

        binding.image.setOnClickListener { toggleToolbarState() }
        binding.toolbar.setOnTouchListener { _, event ->
            if (adapter?.itemCount == 0) return@setOnTouchListener false
            swipeGestureDetector.onTouchEvent(event)
        }
        binding.title.setOnTouchListener { _, event ->
            if (adapter?.itemCount == 0) return@setOnTouchListener false
            tapGestureDetector.onTouchEvent(event)
        }
        binding.list.setOnTouchListener { _, event ->
            if (adapter?.itemCount == 0) return@setOnTouchListener false
            swipeGestureDetector.onTouchEvent(event)
        }

        // Must follow inflation, because both ConstraintSets are cloned from the container as it
        // is now.
        applyConstraints()
        bindFragment()

        // Takes focus back whenever it is lost, so the key listener keeps receiving back presses;
        // cleared on detach.
        onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) requestFocus()
        }
        isFocusableInTouchMode = true
        requestFocus()

        // Consumes back on key release only while expanded. Otherwise it returns false, so back
        // reaches the rest of the screen.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK && isExpanded) {
                collapse()
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }

        // The icon is shown only while expanded, and collapsing unchecks it, so the hint always
        // starts hidden.
        binding.checkableIcon.setOnClickListener {
            binding.checkableIcon.toggle()
            adapter?.setHintVisible(binding.checkableIcon.isChecked)
        }
    }

    /**
     * Resolved from Koin on the first toggle, not when the view is created.
     */
    private val analytics: Lazy<AnalyticsTracker> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(AnalyticsTracker::class, null, null)
    }

    private fun getAnalyticsManager(): AnalyticsTracker = analytics.value

    private fun collapse() {
        if (!isExpanded) {
            return
        }
        isExpanded = false
        binding.progressBar.visibility = View.GONE
        // The delayed transition has to begin before applyTo, so that the constraint change
        // animates instead of jumping.
        TransitionManager.beginDelayedTransition(binding.container)
        collapseConstraints.applyTo(binding.container)
        binding.divider.isClickable = false
        binding.divider.isFocusable = false
        binding.image.animate().rotation(0F).start()
        adapter?.setHintVisible(false, false)
        restoreMenu()
    }

    private fun expand() {
        if (isExpanded) {
            return
        }
        isExpanded = true
        binding.progressBar.visibility = View.GONE
        TransitionManager.beginDelayedTransition(binding.container)
        expandConstraints.applyTo(binding.container)
        binding.divider.isClickable = true
        binding.divider.isFocusable = true
        // The arrow points the other way while expanded and goes back to 0 degrees on collapse.
        binding.image.animate().rotation(180F).start()
        saveAndHideMenu()
    }

    /**
     * Example: item A visible and item B hidden are saved as {A: true, B: false}, and then both
     * are hidden. On collapse, A reappears and B stays hidden.
     */
    private fun saveAndHideMenu() {
        menuStates.clear()
        val size = binding.toolbar.menu.size()
        if (size > 0) {
            for (i in 0 until size) {
                menuStates.put(binding.toolbar.menu.getItem(i).itemId, binding.toolbar.menu.getItem(i).isVisible)
                binding.toolbar.menu.getItem(i).isVisible = false
            }
        }
        binding.checkableIcon.visibility = View.VISIBLE
    }

    /**
     * The collapsed set is the layout as inflated. The expanded set differs only in the list
     * height (WRAP_CONTENT) and the divider alpha (0.4).
     */
    private fun applyConstraints() {
        collapseConstraints.clone(binding.container)
        expandConstraints.clone(binding.container)
        expandConstraints.constrainHeight(binding.list.id, ConstraintSet.WRAP_CONTENT)
        expandConstraints.setAlpha(binding.divider.id, 0.4f)
    }

    private fun bindFragment() {
        // The hosting fragment can only be looked up once this view has been laid out
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            // Binding is deferred to the first layout pass; the listener removes itself, so
            // binding runs once.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val fragment = FragmentManager.findFragment<Fragment>(this@ExpandableToolbar)
                    // Under UnauthorizedUserActivity the presenter is an AccountStatusViewModel;
                    // elsewhere it is an ExpandableToolbarViewModel. Both are scoped to the
                    // activity, so fragments of that activity share them.
                    host = when (fragment.activity) {
                        is UnauthorizedUserActivity -> fragment.getViewModel<AccountStatusViewModel>(
                            null, { ViewModelOwner.from(fragment.requireActivity()) }
                        )
                        else -> fragment.getViewModel<ExpandableToolbarViewModel>(
                            null, { ViewModelOwner.from(fragment.requireActivity()) }
                        )
                    }
                    binding.setPresenter(host)
                    // No StandaloneViewModel is bound for the unauthorized activity; the layout
                    // receives null.
                    viewModel = when (fragment.activity) {
                        is UnauthorizedUserActivity -> null
                        else -> fragment.getViewModel<StandaloneViewModel>(
                            null, { ViewModelOwner.from(fragment.requireActivity()) }
                        )
                    }
                    binding.setViewModel(viewModel)
                    binding.setLifecycleOwner(fragment.viewLifecycleOwner)
                    adapter?.lifecycleOwner = fragment.viewLifecycleOwner
                    // Falls back to an empty hint if the host or any link in this chain is null.
                    val hintText = host?.app?.localizationService?.getTextForKey("close") ?: ""
                    adapter?.hintText = hintText
                    // The observer is tied to the fragment's view lifecycle, so updates stop when
                    // that view is destroyed.
                    host?.items?.observe(fragment.viewLifecycleOwner, ListObserver())
                }
            })
            return
        }

        // Same binding as the deferred branch, run at once because layout has already happened.
        val fragment = FragmentManager.findFragment<Fragment>(this@ExpandableToolbar)
        host = when (fragment.activity) {
            is UnauthorizedUserActivity -> fragment.getViewModel<AccountStatusViewModel>(
                null, { ViewModelOwner.from(fragment.requireActivity()) }
            )
            else -> fragment.getViewModel<ExpandableToolbarViewModel>(
                null, { ViewModelOwner.from(fragment.requireActivity()) }
            )
        }
        binding.setPresenter(host)
        viewModel = when (fragment.activity) {
            is UnauthorizedUserActivity -> null
            else -> fragment.getViewModel<StandaloneViewModel>(
                null, { ViewModelOwner.from(fragment.requireActivity()) }
            )
        }
        binding.setViewModel(viewModel)
        binding.setLifecycleOwner(fragment.viewLifecycleOwner)
        adapter?.lifecycleOwner = fragment.viewLifecycleOwner
        val hintText = host?.app?.localizationService?.getTextForKey("close") ?: ""
        adapter?.hintText = hintText
        host?.items?.observe(fragment.viewLifecycleOwner, ListObserver())
    }

    private fun restoreMenu() {
        val size = binding.toolbar.menu.size()
        if (size > 0) {
            for (i in 0 until size) {
                // Reading a SparseBooleanArray with a missing key returns false, so items added
                // after expand stay hidden.
                binding.toolbar.menu.getItem(i).isVisible = menuStates[binding.toolbar.menu.getItem(i).itemId]
            }
        }
        binding.checkableIcon.visibility = View.GONE
        binding.checkableIcon.isChecked = false
    }

    private fun toggleToolbarState() {
        // Ends any running transition first, so a quick second toggle starts from a settled
        // layout.
        TransitionManager.endTransitions(binding.container)
        if (isExpanded) {
            collapse()
        } else {
            expand()
        }
        // Logged after the switch, so the value is the new state: "true" right after expanding.
        getAnalyticsManager().logEvent("balance_toolbar",
                "expanded" to isExpanded.toString())
    }

    /**
     * After detach the adapter is null, so every later adapter call does nothing and the tap
     * callback can no longer reach host.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adapter?.dismissBalloon()
        onFocusChangeListener = null
        adapter = null
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Makes this view's toolbar the support action bar each time it becomes visible. Nothing
        // happens if the context is not directly an AppCompatActivity.
        if (visibility == View.VISIBLE) {
            (context as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        }
    }

    override fun getKoin(): Koin = super.getKoin()

    fun setBalance(value: String) {
        binding.title.text = value
    }

    /**
     * Passes each emitted list, null included, straight to the adapter's submitList.
     */
    private inner class ListObserver : Observer<List<AccountInfoItem>?> {

        override fun onChanged(value: List<AccountInfoItem>?) {
            updateList(value)
        }

        fun updateList(value: List<AccountInfoItem>?) {
            adapter?.submitList(value)
        }
    }

    private class SwipeListener(
        private val onSwipeDownHandler: () -> Unit,
        private val onSwipeUpHandler: () -> Unit,
        private val onSingleTapHandler: (() -> Unit)? = null
    ) : GestureDetector.SimpleOnGestureListener() {

        /**
         * With a tap handler, confirmed single taps are consumed. Without one, the default result
         * is returned and nothing toggles.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            return onSingleTapHandler?.let {
                it()
                true
            } ?: super.onSingleTapConfirmed(e)
        }

        /**
         * Example: a fling from y=100 to y=180 at 500 px/s gives diffY 80, which is over 50, with
         * speed over 100, so it counts as a downward swipe and expands. Missing events give diffY
         * 0, which never passes the threshold.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            val diffY = if (e1 != null && e2 != null) {
                e2.y - e1.y
            } else {
                0F
            }

            return if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) {
                    onSwipeDownHandler()
                } else {
                    onSwipeUpHandler()
                }
                true
            } else {
                super.onFling(e1, e2, velocityX, velocityY)
            }
        }

        /**
         * Claiming the down event makes the touch listener return true, so the view keeps getting
         * the rest of the gesture; without it, flings and taps would never be detected.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        companion object {
            private const val SWIPE_THRESHOLD = 50
            private const val SWIPE_VELOCITY_THRESHOLD = 100
        }
    }

    /**
     * Lets screens hand out this toolbar instance.
     */
    interface ToolbarProvider {
        fun getToolbar(): ExpandableToolbar
    }

    companion object {
        private const val SPAN_COUNT = 3
    }
}
