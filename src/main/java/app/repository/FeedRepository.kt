/*
 * Declares feed access with each result wrapped in RestResult: one item by an optional id, all
 * feeds, and pinned feeds.
 */
package app.repository

import accountswitch.RestResult
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

interface FeedRepository {
    suspend fun getFeedItem(id: String?): RestResult<FeedItemModel>

    suspend fun getFeeds(): RestResult<List<FeedItemModel>>

    suspend fun getPinnedFeeds(): RestResult<List<FeedItemModel>>
}
