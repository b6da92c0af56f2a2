/*
 * Captures FeedItemModel as a Gson TypeToken for deserializing single feed items.
 */
package app.account

import com.google.gson.reflect.TypeToken
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class FeedItemTypeToken : TypeToken<FeedItemModel>()
