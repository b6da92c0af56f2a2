/*
 * Feeds the onboarding positions list from a demo portfolio instead of the repository. The betData
 * block runs once the LiveData is observed. It fills inherited state (flags, hasBets, bets) and
 * emits the demo list, which getBetsLiveData exposes.
 */
package app.onboarding2

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import accountswitch.DemoPortfolio

import bet.adapter.InstrumentItem

import com.fenvetro.dxmobile.cosmos.CosmosApplication

import app.ui.positions.PositionsListViewModel

import app.repository.PositionRepository

import app.binding.adapters.PerformanceTracker

class OnboardingPositionsListViewModel(positionsRepository: PositionRepository, app: CosmosApplication, tracePerformanceHelper: PerformanceTracker) : PositionsListViewModel(positionsRepository, app, tracePerformanceHelper) {
    private val betSource = DemoPortfolio(app)

    private val isLoading = ObservableBoolean(false)
    override fun getEnabled(): ObservableBoolean = isLoading

    private val betData =
        liveData {
            // The EUR/USD flag is set before the list is emitted, so it is in place when items are
            // bound.
            mutableFlags.put("EUR/USD", true)

            val betList = betSource.demoPositions()
            getEnabled().set(false)

            // Grouped data is cleared and bets are replaced rather than appended, so a rerun does
            // not duplicate entries.
            groupedBetsUnsafe.clear()

            getHasBets().set(betList.isNotEmpty())

            this@OnboardingPositionsListViewModel.bets.clear()
            this@OnboardingPositionsListViewModel.bets.addAll(betList)

            emit(betList)
        }

    override fun getBetsLiveData(): LiveData<List<InstrumentItem>> = betData
}
