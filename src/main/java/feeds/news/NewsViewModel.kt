/*
 * Loads the news feed once when the ViewModel is created and exposes the outcome to the UI through
 * observable holders. A coroutine on the IO dispatcher wraps the repository call in a performance
 * trace and sets the loading flag around it. It then routes the result by status into the list
 * LiveData, the empty-message LiveData or the error-message LiveData. Messages are wrapped in
 * Event before posting.
 */
package feeds.news

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accountswitch.RestResult
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.FeedRepository
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class NewsViewModel(
    private val repository: FeedRepository,
    private val tracePerformanceHelper: PerformanceTracker,
    analyticsManager: AnalyticsTracker,
) : ViewModel() {
    private val errorMessages = MutableLiveData<Event<String>>()
    private val emptyMessages = MutableLiveData<Event<String>>()
    private val newsList = MutableLiveData<List<FeedItemModel>>()
    private val loading = ObservableBoolean(false)

    /**
     * The fetch starts here, so observers that register later still receive the latest posted
     * value from LiveData.
     */
    init {
        fetchNewsList()
        analyticsManager.logEvent(
            "feeds_screen",
            "type" to "news"
        )
    }

    private fun fetchNewsList() {
        viewModelScope.launch(Dispatchers.IO) {
            tracePerformanceHelper.startTrace(
                "news",
                "Source" to "Financial"
            )
            loading.set(true)
            val result = repository.getFeeds()
            // Every result is posted with postValue because this code runs on an IO thread, where
            // setValue is not allowed.
            when (result.status) {
                RestResult.Status.SUCCESS -> {
                    result.data?.let { newsList.postValue(it) }
                }

                RestResult.Status.EMPTY -> {
                    result.message?.let { emptyMessages.postValue(Event(it)) }
                }

                RestResult.Status.ERROR -> {
                    result.message?.let { errorMessages.postValue(Event(it)) }
                }

                else -> {}
            }
            // Runs for every status, including unmatched ones, so loading is cleared and the trace
            // is stopped after each fetch.
            loading.set(false)
            tracePerformanceHelper.stopTrace("news")
        }
    }

    fun getEmptyMessages(): LiveData<Event<String>> {
        return emptyMessages
    }

    fun getErrorMessages(): LiveData<Event<String>> {
        return errorMessages
    }

    fun getNewsList(): LiveData<List<FeedItemModel>> {
        return newsList
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the trace in case the ViewModel is cleared while the fetch is still running.
        tracePerformanceHelper.stopTrace("news")
    }
}
