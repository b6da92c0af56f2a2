/*
 * Exposes a coroutine Flow as LiveData whose collection follows the lifecycle of whoever observes
 * it. Calling observe registers the wrapper on the owner's lifecycle, ON_RESUME launches a job in
 * scope that collects the flow, and ON_PAUSE cancels that job. Each emitted value goes through the
 * doOnCollect filter before it is posted to observers.
 */
package ua.gartevan.cosmos.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FlowLiveDataWrapper<T>(
    private var flow: Flow<T>,
    private val scope: CoroutineScope,
    private val doOnCollect: (T) -> Boolean = AcceptAll,
) : MutableLiveData<T>(), LifecycleObserver {

    private var listenJob: Job? = null

    /**
     * Restarts collection right away, whatever the owner's state, and cancels collection of the
     * previous flow.
     */
    fun replaceFlow(flow: Flow<T>) {
        this.flow = flow
        startListening()
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        owner.lifecycle.addObserver(this)
        super.observe(owner, observer)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun startListening() {
        // Any earlier collection is stopped first, so only one job collects at a time.
        stopListening()
        listenJob = scope.launch {
            flow.collect(Collector(this@FlowLiveDataWrapper))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopListening() {
        if (listenJob?.isCancelled == false) {
            listenJob?.cancel()
            listenJob = null
        }
    }

    fun restartListening() {
        startListening()
    }

    /**
     * Typed on Any?, and function parameters are contravariant, so this one object fits the (T) ->
     * Boolean default for every T.
     */
    private object AcceptAll : (Any?) -> Boolean {
        override fun invoke(p1: Any?): Boolean = true
    }

    private class Collector<T>(private val wrapper: FlowLiveDataWrapper<T>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (wrapper.doOnCollect(value)) {
                // postValue hands the value to the main thread, so the flow may emit from any
                // dispatcher; values posted faster than the main thread handles them collapse to
                // the latest one.
                wrapper.postValue(value)
            }
        }
    }
}
