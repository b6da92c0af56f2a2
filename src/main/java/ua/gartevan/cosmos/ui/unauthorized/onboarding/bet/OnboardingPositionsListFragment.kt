/*
 * Reuses the base positions list, and through its two overrides supplies an onboarding view model
 * and its own adapter.
 */
package ua.gartevan.cosmos.ui.unauthorized.onboarding.bet

import app.onboarding2.BetAdapter
import app.onboarding2.OnboardingPositionsListViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import ua.gartevan.cosmos.ui.bet.positions.PositionsListFragment

class OnboardingPositionsListFragment :
    PositionsListFragment() {

    /**
     * Scoped to this fragment through ViewModelOwner.from(this), so the base list reads this
     * instance rather than one it shares with other screens.
     */
    private val positionsViewModel: OnboardingPositionsListViewModel by viewModel(
        owner = { ViewModelOwner.from(this) }
    )

    /**
     * Created when the fragment is built, one for each fragment instance, and it reports stable
     * item ids.
     */
    private val betAdapter: BetAdapter = BetAdapter().apply {
        setHasStableIds(true)
    }

    override val viewModel: OnboardingPositionsListViewModel get() = positionsViewModel

    override fun getAdapter(): BetAdapter = betAdapter
}
