package app.account

import com.google.gson.reflect.TypeToken
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

/**
 * Named subclass keeps the generic List<FeedItemModel> type available to Gson at runtime.
 */
internal class FeedItemListTypeToken : TypeToken<List<FeedItemModel>>()
