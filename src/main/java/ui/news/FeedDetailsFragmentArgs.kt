/*
 * Rebuilds the details screen's arguments from a Bundle, reversing the bundle written by the news
 * screen's navigation action. fromBundle checks each key in turn and throws
 * IllegalArgumentException when a key is missing or holds null. A returned instance therefore
 * always has both values.
 */
package ui.news

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

data class FeedDetailsFragmentArgs(
    val feedItem: FeedItemModel,
    val localizedTitleKey: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedDetailsFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel FeedItemModel
            // using the loader that knows that class.
            bundle.classLoader = FeedDetailsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("feedItem")) {
                throw IllegalArgumentException("Required argument \"feedItem\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(FeedItemModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(FeedItemModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    FeedItemModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key can be present and still hold null, which passes the containsKey check above,
            // so null is rejected separately here.
            val feedItem: FeedItemModel? = bundle.get("feedItem") as FeedItemModel?
            if (feedItem == null) {
                throw IllegalArgumentException("Argument \"feedItem\" is marked as non-null but was passed a null value.")
            }
            if (!bundle.containsKey("localizedTitleKey")) {
                throw IllegalArgumentException("Required argument \"localizedTitleKey\" is missing and does not have an android:defaultValue")
            }
            // The same presence-then-null rule applies to the title key: a missing key and a null
            // string both throw.
            val localizedTitleKey: String? = bundle.getString("localizedTitleKey")
            if (localizedTitleKey == null) {
                throw IllegalArgumentException("Argument \"localizedTitleKey\" is marked as non-null but was passed a null value.")
            }
            return FeedDetailsFragmentArgs(feedItem, localizedTitleKey)
        }
    }
}
