/*
 * Keeps a ready flag plus a one-shot queue of listeners. Setting isUpToDate to true calls and then
 * drops every queued listener, and a listener added after that point is called at once.
 */
package com.fenvetro.dxmobile.cosmos.dataholders

import com.fenvetro.dxmarket.client.DXMarketApplication
import com.fenvetro.dxmarket.client.conf.data.DataHolder

open class WatchableDataHolder(app: DXMarketApplication) : DataHolder(app) {

    @Volatile
    var isUpToDate = false
        set(value) {
            field = value
            if (value) notifyWatchersDataHolderReady()
        }

    private val mutex: Any = Any()
    private val watchers: ArrayList<DataHolderReadyListener> = arrayListOf()

    private fun notifyWatchersDataHolderReady() {
        // JVM monitors are reentrant, so calling this from inside addDepositAmountsReadyListener,
        // which already holds the mutex, does not block.
        synchronized(mutex) {
            watchers.forEach(DataHolderReadyListener::onReady)
            watchers.clear()
        }
    }

    fun addDepositAmountsReadyListener(listener: DataHolderReadyListener?) {
        synchronized(mutex) {
            listener?.let(watchers::add)
            if (isUpToDate) {
                notifyWatchersDataHolderReady()
            }
        }
    }
}
