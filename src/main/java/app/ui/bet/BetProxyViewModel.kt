/*
 * Tracks whether the bet tour is finished, stored as a boolean in default shared preferences, and
 * publishes that state through a LiveData. checkTourComplete reads the preference on the IO
 * dispatcher. markTourIncomplete posts false and sets a one-shot flag that makes the next check
 * skip its read.
 */
package app.ui.bet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BetProxyViewModel(private val app: CosmosApplication) : ViewModel() {
    private val tourCompleteState: MutableLiveData<Boolean> = MutableLiveData()
    private var suppressCheck = false
    /**
     * A one-shot skip flag, guarded by this object's lock and cleared by the next
     * checkTourComplete.
     */
    private var tourCompleted = false

    fun resetSuppressCheck() {
        suppressCheck = false
    }

    fun markTourIncomplete() {
        suppressCheck = true
        synchronized(this) { tourCompleted = true }
        // Setting value directly must happen on the main thread, unlike the postValue calls
        // elsewhere.
        tourCompleteState.value = false
    }

    fun isSuppressCheck(): Boolean = suppressCheck

    fun checkTourComplete() {
        viewModelScope.launch(Dispatchers.IO) {
            // Reads and clears the flag in one locked step, so only one check is skipped.
            if (synchronized(this@BetProxyViewModel) { tourCompleted.also { tourCompleted = false } }) {
                return@launch
            }
            val tourCompleted = app.getDefaultSharedPreferences()
                    .getBoolean(BET_TOUR_COMPLETE_KEY, false)
            tourCompleteState.postValue(tourCompleted)
        }
    }

    fun getTourCompleteState(): LiveData<Boolean> = tourCompleteState

    fun completeTour() {
        suppressCheck = true
        app.getDefaultSharedPreferences()
                .edit()
                .putBoolean(BET_TOUR_COMPLETE_KEY, true)
                .apply()
        tourCompleteState.postValue(true)
    }

    companion object {
        private const val BET_TOUR_COMPLETE_KEY = "bet_tour_complete_key"
    }
}
