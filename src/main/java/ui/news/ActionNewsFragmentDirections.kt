/*
 * Builds the navigation action from the news screen to the details screen, carrying a feed item
 * and a title key. The companion factory returns a private data class, and the navigation
 * controller reads its action id and argument bundle. The bundle keys "feedItem" and
 * "localizedTitleKey" must match the keys FeedDetailsFragmentArgs.fromBundle reads.
 */
package ui.news

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.R
import java.io.Serializable
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class ActionNewsFragmentDirections private constructor() {

    companion object {

        fun actionNewsFragmentToNewsDetailsFragment(
            feedItem: FeedItemModel,
            localizedTitleKey: String
        ): NavDirections {
            return ActionNewsFragmentToNewsDetailsFragment(
                feedItem,
                localizedTitleKey
            )
        }
    }

    private data class ActionNewsFragmentToNewsDetailsFragment(
        val feedItem: FeedItemModel,
        val localizedTitleKey: String
    ) : NavDirections {

        override fun getActionId(): Int = R.id.actionNewsFragmentToNewsDetailsFragment

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            // The check is made against the class at run time, so the branch taken depends only on
            // what FeedItemModel implements and not on the instance; if it is neither Parcelable
            // nor Serializable, building the arguments throws.
            if (Parcelable::class.java.isAssignableFrom(FeedItemModel::class.java)) {
                bundle.putParcelable("feedItem", this.feedItem)
            } else if (Serializable::class.java.isAssignableFrom(FeedItemModel::class.java)) {
                bundle.putSerializable("feedItem", this.feedItem as Serializable)
            } else {
                throw UnsupportedOperationException(
                    FeedItemModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putString("localizedTitleKey", this.localizedTitleKey)
            return bundle
        }
    }
}
