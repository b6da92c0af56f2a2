package app.binding.callback

import android.view.View

/**
 * The click listener a binding sets on its views: each one carries the id the binding gave it, and
 * hands the click back to the binding's [ClickCallback.onClick] with that id, so one method serves
 * every clickable view of the layout.
 */
class ClickDispatcher(private val callback: ClickCallback, private val sourceId: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        callback.onClick(sourceId, view)
    }

    interface ClickCallback {
        fun onClick(sourceId: Int, view: View?)
    }
}
