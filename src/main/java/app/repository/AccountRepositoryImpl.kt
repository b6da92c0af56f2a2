/*
 * Implements AccountRepository by passing each call straight to the injected MarketsApi and
 * returning its result unchanged, with no caching or mapping.
 */
package app.repository

import app.account.MarketsApi

class AccountRepositoryImpl(
    private val api: MarketsApi,
) : AccountRepository {
    override suspend fun getAccountClassification() = api.getAccountClassification()

    override fun getAccount() = api.getAccount()

    override fun observeAccount() = api.observeAccount()
}
