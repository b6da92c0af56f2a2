/*
 * Starts and stops Firebase Performance traces keyed by screen event name, keeping running Trace
 * objects in a map guarded by a reentrant lock. Known list-type names are first mapped to aliases,
 * so POPULAR and "featured" refer to the same trace. startTrace opens a trace only for a name
 * listed in screenNames that is not already active, and stopTrace closes only an active one. Both
 * go through updateTrace, which does nothing unless the performance_monitoring_enabled resource is
 * true.
 */
package app.binding.adapters

import android.util.Log
import androidx.collection.ArrayMap
import androidx.collection.arrayMapOf
import app.resources.AppBooleans
import bet.adapter.InstrumentItem
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.api.TradingInstrumentsTypeEnum
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.util.ConcurrentModificationException
import java.util.concurrent.locks.ReentrantLock

class PerformanceTracker(private val application: CosmosApplication) {
    private val eventAliases: ArrayMap<String, String> = arrayMapOf(
        TradingInstrumentsTypeEnum.POPULAR.name to "featured",
        TradingInstrumentsTypeEnum.FAVORITES.name to "watchlist",
        InstrumentItem.GridType.POSITIONS_GRID.name to "positions",
        InstrumentItem.GridType.ORDERS_GRID.name to "orders"
    )

    /**
     * Entries exist only from a start until its stop. With monitoring disabled nothing is ever
     * added, so isTraceActive stays false.
     */
    private val activeTraces = ArrayMap<String, Trace?>()
    private val lock = ReentrantLock()

    fun isTraceActive(event: String): Boolean {
        // The alias is resolved here too, so either name works. The map is read under the lock.
        lock.lock()
        try {
            return activeTraces.containsKey(eventAliases[event] ?: event)
        } finally {
            lock.unlock()
        }
    }

    fun startTrace(event: String?, vararg params: Pair<*, *>?) {
        val alias = eventAliases[event] ?: event
        lock.lock()
        try {
            // The raw name, not the alias, is checked against screenNames. Both forms are listed
            // there, e.g. POPULAR passes and opens the trace "featured".
            if (alias != null && !isTraceActive(alias) && screenNames.contains(event)) {
                updateTrace(alias, true, params)
            }
        } finally {
            lock.unlock()
        }
    }

    fun stopTrace(event: String?, vararg params: Pair<*, *>?) {
        val alias = eventAliases[event] ?: event
        lock.lock()
        try {
            if (alias != null && isTraceActive(alias)) {
                updateTrace(alias, false, params)
            }
        } finally {
            lock.unlock()
        }
    }

    private fun updateTrace(event: String, actionStart: Boolean, params: Array<out Pair<*, *>?>) {
        if (application.resources.getBoolean(AppBooleans.performance_monitoring_enabled)) {
            val trace = when {
                // On start a fresh trace is created. On stop the stored one is fetched, so
                // attributes can be attached before it stops.
                actionStart -> FirebasePerformance.getInstance().newTrace(event)
                else -> activeTraces[event]
            }
            for (pair in params) {
                // Null pairs and null values are skipped. Keys and values are cast to String, so
                // params must carry String keys and values.
                if (pair == null || pair.second == null || trace == null) continue
                trace.putAttribute(pair.first as String, pair.second as String? ?: "")
            }
            try {
                // startTrace and stopTrace already hold the lock; it is reentrant, so the map
                // changes stay guarded here too.
                lock.lock()
                when {
                    actionStart -> {
                        trace?.start()
                        activeTraces[event] = trace
                    }

                    else -> {
                        // Stop and removal happen together, so the next startTrace for this alias
                        // creates a new trace.
                        activeTraces[event]?.stop()
                        activeTraces.remove(event)
                    }
                }
            } catch (e: ConcurrentModificationException) {
                Log.e(
                    PerformanceTracker::class.java.simpleName,
                    "Failed on the modification of events map!"
                )
            } finally {
                lock.unlock()
            }
        }
    }
}
