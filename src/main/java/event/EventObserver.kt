package event

import androidx.lifecycle.Observer

/**
 * An [Observer] which calls a callback if the [Event2]'s content has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event2<T>?> {
    override fun onChanged(value: Event2<T>?) {
        // A null event, or one already handled, skips the callback; a null content is delivered.
        if (value?.hasBeenHandled == false) {
            @Suppress("UNCHECKED_CAST")
            onEventUnhandledContent(value.contentIfNotHandled as T)
        }
    }
}
