/*
 * Implements FeedRepository by returning MarketsApi's RestResult values unchanged, leaving success
 * and failure handling to callers.
 */
package app.repository

import accountswitch.RestResult
import app.account.MarketsApi
import ua.gartevan.cosmos.ui.feeds.FeedItemModel

class FeedRepositoryImpl(
    private val transportApiService: MarketsApi,
) : FeedRepository {
    override suspend fun getFeedItem(id: String?): RestResult<FeedItemModel> = transportApiService.getFeedItem(id)

    override suspend fun getFeeds(): RestResult<List<FeedItemModel>> = transportApiService.getFeedItems()

    /**
     * Pinned feeds come from MarketsApi.fetchFeedItems, which is a different call from the
     * getFeedItems used for the full list.
     */
    override suspend fun getPinnedFeeds(): RestResult<List<FeedItemModel>> = transportApiService.fetchFeedItems()
}
