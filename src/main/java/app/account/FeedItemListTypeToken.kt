/*
 * Captures the generic type List<FeedItemModel> so Gson can deserialize feed lists.
 */
package app.account

import com.google.gson.reflect.TypeToken
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class FeedItemListTypeToken : TypeToken<List<FeedItemModel>>()
