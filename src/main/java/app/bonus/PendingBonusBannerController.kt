/*
 * Shows the pending-bonus banner for a fragment and routes taps on it through
 * PendingBonusViewModel. The constructor subscribes at once to three view-model streams tied to
 * the fragment's view lifecycle, so the controller must be created only while the fragment view
 * exists. New bonus data fills the progress layout, shows it, hides the regular banner and fades
 * the progress bar in. A completion event hides the progress layout and requests a state-machine
 * update, and a click event opens the features screen on the pending-bonus destination.
 */
package app.bonus

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.databinding.AvatarBinding
import app.databinding.ProgressBindingBase
import app.navigation2.Destination
import app.resources.StringIds
import com.fenvetro.dxmobile.markets.api.sm.PendingBonusTO
import com.fenvetro.dxmobile.markets.model.lo.UserInfoLO
import com.fenvetro.dxmobile.markets.model.util.PriceUtils
import event.EventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.CosmosMainActivity

class PendingBonusBannerController(
    private val fragment: Fragment,
    private val bannerLayoutBinding: AvatarBinding,
    private val bannerPendingBonusLayoutBinding: ProgressBindingBase,
) {
    /**
     * Resolved through Koin with the fragment as owner, so the controller uses the fragment's
     * view-model instance rather than creating its own.
     */
    private val viewModel: PendingBonusViewModel by fragment.viewModel()

    init {
        observeViewModel()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        bannerPendingBonusLayoutBinding.container.setOnClickListener(::onBannerClicked)
    }

    private fun onBannerClicked(view: View) {
        viewModel.onBannerClicked()
    }

    private fun observeViewModel() {
        viewModel.pendingBonusLiveData.observe(fragment.viewLifecycleOwner) { bonus ->
            updateBonusProgress(bonus)
        }

        // On completion only the progress layout is hidden here; the regular banner keeps whatever
        // visibility it had.
        viewModel.bonusCompletedEvents.observe(fragment.viewLifecycleOwner, EventObserver {
            bannerPendingBonusLayoutBinding.root.visibility = View.GONE
            UserInfoLO.getInstance(viewModel.app.registry).requestStateMachineUpdate()
        })

        viewModel.bannerClickLiveData.observe(fragment.viewLifecycleOwner, EventObserver {
            val activity = fragment.activity as CosmosMainActivity
            activity.openDefaultFeaturesScreen(
                bundleOf(
                    "default_fragment_key" to Destination.PENDING_BONUS.name
                )
            )
        })
    }

    private fun updateBonusProgress(bonus: PendingBonusTO) {
        bannerPendingBonusLayoutBinding.run {
            valueText.text = fragment.getString(
                StringIds.pending_bonus_banner_amount,
                PriceUtils.getCurrencySymbol(viewModel.app.account) + bonus.amount
            )
            titleText.text = bonus.currentPointsAmount.toString()
            actionText.text = bonus.targetAmountOfPoints.toString()
            // Share of the target reached, computed in double and truncated by toInt: 30 of 120
            // points gives 25.
            progressBar.progress =
                (bonus.currentPointsAmount * 100.0 / bonus.targetAmountOfPoints).toInt()

            root.visibility = View.VISIBLE
        }

        // Whenever bonus data arrives, the pending-bonus layout takes the place of the regular
        // banner.
        bannerLayoutBinding.root.visibility = View.GONE
        animateProgress()
    }

    private fun animateProgress() {
        val fadeIn = AlphaAnimation(0f, 1f).apply {
            interpolator = DecelerateInterpolator()
            duration = 1000
        }

        // Passing false lets each added animation keep its own interpolator, here the decelerating
        // one of the single fade-in.
        val animation = AnimationSet(false).apply {
            addAnimation(fadeIn)
        }

        bannerPendingBonusLayoutBinding.progressBar.startAnimation(animation)
    }
}
