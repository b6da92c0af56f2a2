/*
 * Loads the pinned commentary feed once when the view model is created, and looks up single items
 * on request. Results go out through LiveData the UI observes. Both loads run on the IO dispatcher
 * in viewModelScope and set a shared loading flag around the repository call. Each result is
 * routed by status: data goes to the list or detail stream, and messages go to the empty or error
 * stream.
 */
package app.list

import accountswitch.RestResult
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.adapters.AnalyticsTracker
import app.binding.adapters.PerformanceTracker
import app.repository.FeedRepository
import event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class CommentaryViewModel(
    private val repository: FeedRepository,
    private val tracePerformanceHelper: PerformanceTracker,
    analyticsManager: AnalyticsTracker
) : ViewModel() {

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    private val _emptyMessage = MutableLiveData<Event<String>>()
    val emptyMessage: LiveData<Event<String>>
        get() = _emptyMessage


    private val _commentaryList = MutableLiveData<List<FeedItemModel>>()
    val commentaryList: LiveData<List<FeedItemModel>>
        get() = _commentaryList

    private val _commentaryDetail = MutableLiveData<Event<FeedItemModel>>()
    val commentaryDetail: LiveData<Event<FeedItemModel>>
        get() = _commentaryDetail

    /**
     * Shared by both fetches, so it shows whichever call last set it.
     */
    private val _loading = ObservableBoolean(false)
    val loading: ObservableBoolean
        get() = _loading


    init {
        // Starts loading at construction, before any observer attaches; LiveData keeps the last
        // posted value for observers that attach later.
        fetchCommentaryList()
        analyticsManager.logEvent("feeds_screen", "type" to "commentary")
    }


    private fun fetchCommentaryList() {
        // Runs off the main thread, which is why every update below uses postValue rather than
        // setting the value directly.
        viewModelScope.launch(Dispatchers.IO) {
            tracePerformanceHelper.startTrace("news", "Source" to "Commentary")
            _loading.set(true)
            val result = repository.getPinnedFeeds()
            when (result.status) {
                RestResult.Status.SUCCESS -> {
                    // A SUCCESS with null data posts nothing, so observers see no change.
                    result.data?.let {
                        _commentaryList.postValue(it)
                    }
                }
                RestResult.Status.EMPTY -> {
                    result.message?.let {
                        _emptyMessage.postValue(Event(it))
                    }
                }
                RestResult.Status.ERROR -> result.message?.let {
                    _errorMessage.postValue(Event(it))
                }
                else -> {

                }

            }
            _loading.set(false)
            // The trace brackets the whole repository call and result dispatch.
            tracePerformanceHelper.stopTrace("news")
        }
    }

    /**
     * Each call launches its own coroutine, and the item is delivered once, wrapped in an Event.
     */
    fun fetchCommentaryDetails(newsItemId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _loading.set(true)
            val result = repository.getFeedItem(newsItemId)
            when (result.status) {
                RestResult.Status.SUCCESS -> {
                    result.data?.let {
                        _commentaryDetail.postValue(Event(it))
                    }
                }
                RestResult.Status.EMPTY -> {
                    result.message?.let {
                        _emptyMessage.postValue(Event(it))
                    }
                }
                RestResult.Status.ERROR -> result.message?.let {
                    _errorMessage.postValue(Event(it))
                }
                else -> {

                }

            }
            _loading.set(false)
        }

    }
}
