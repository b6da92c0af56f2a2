package animation

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.R

/**
 * Plays a swipe on a list row without the user's finger (the positions tour shows what a swipe
 * does): the row's card (the view the swipe callback moves) slides from [from] pixels to
 * [distance] pixels towards [direction] (ItemTouchHelper.START or END) in [duration] ms.
 */
object AnimationHelper {
    fun animateSwipe(list: RecyclerView, position: Int, distance: Int, direction: Int, duration: Long, from: Int = 0) {
        val card = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<View>(R.id.card_view) ?: return
        val towardsLeft = (direction == ItemTouchHelper.START) != (list.layoutDirection == View.LAYOUT_DIRECTION_RTL)
        card.translationX = if (towardsLeft) -from.toFloat() else from.toFloat()
        card.animate().translationX(if (towardsLeft) -distance.toFloat() else distance.toFloat()).setDuration(duration).start()
    }
}
