/*
 * Implements ListRepository by suspending on MarketsApi.getLists and returning its result
 * unchanged.
 */
package app.repository

import app.account.MarketsApi
import com.fenvetro.mobtr.api.ListTO

class ListRepositoryImpl(
    private val transportApiService: MarketsApi,
) : ListRepository {
    override suspend fun getLists(): ListTO<*> = transportApiService.getLists()
}
