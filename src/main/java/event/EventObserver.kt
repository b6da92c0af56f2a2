package event

import androidx.lifecycle.Observer

/**
 * An [Observer] which calls a callback if the [Event]'s content has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>?> {
    override fun onChanged(value: Event<T>?) {
        // A null event, or one already handled, skips the callback; a null content is delivered.
        if (value?.hasBeenHandled == false) {
            @Suppress("UNCHECKED_CAST")
            onEventUnhandledContent(value.contentIfNotHandled as T)
        }
    }
}
