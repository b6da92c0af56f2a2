/*
 * Base view model for a list of instrument rows that it pushes into a subclass-supplied live
 * wrapper. Subclasses feed fresh rows through updateBets, and can hide rows with groupBetAt and
 * restore them with ungroupBets. Hidden rows are parked in groupedBets, keyed by their type, and a
 * pending group blocks further updates. Per-instrument display flags are saved as JSON in user
 * shared preferences under the name of the subclass's preference key, and are read back when the
 * view model is created. The hasBets and enabled observables and the one-shot state events carry
 * the list status to bindings.
 */
package viewmodel3

import android.content.SharedPreferences
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bet.adapter.InstrumentItem
import com.fenvetro.dxmarket.api.InstrumentTO
import com.fenvetro.dxmarket.client.util.ValueFormatUtils
import com.fenvetro.dxmobile.cosmos.CosmosApplication
import com.fenvetro.dxmobile.cosmos.util.CosmosUtils
import com.fenvetro.mobtr.api.DiffableObject
import com.fenvetro.mobtr.api.LongDecimal
import com.google.gson.reflect.TypeToken
import event.Event
import com.google.gson.Gson
import app.binding.adapters.formatLongValue
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ua.gartevan.cosmos.utils.FlowLiveDataWrapper

abstract class BetListViewModel(
    application: CosmosApplication
) : ViewModel() {
    protected val application: CosmosApplication
    protected val isGrossNetPnL: Boolean
    private var loaded = false
    private val enabled = ObservableBoolean(true)
    private val preferences: SharedPreferences
    private val hasBets = ObservableBoolean(false)
    private val stateLive = MutableLiveData<Event<Unit>>()

    val state: LiveData<Event<Unit>> get() = stateLive
    protected val bets: MutableList<InstrumentItem> = ArrayList()
    /**
     * Insertion-ordered map from row type to the rows hidden under that type; it is filled by
     * groupBetAt and drained by ungroupBets or a successful updateBets.
     */
    private val groupedBets: MutableMap<Int, List<InstrumentItem>> = LinkedHashMap()

    protected val betsWrapperBets get() = bets
    /**
     * Keyed by row type, which is the same key getTransportObject looks up for a row at a
     * position.
     */
    protected val transportObjects: MutableMap<Int, DiffableObject> = LinkedHashMap()
    private val displayNameFlags = HashMap<String, Boolean?>()

    protected abstract fun getBetsWrapper(): FlowLiveDataWrapper<List<InstrumentItem>>

    protected abstract fun getPreferenceKey(): InstrumentItem.GridType

    private fun restoreFlags() {
        val all = preferences.getString(getPreferenceKey().name, null)
        // The anonymous subclass keeps the generic map type so Gson can rebuild it.
        val type = object : TypeToken<HashMap<String, Boolean>>() {
        }.getType()
        if (all != null) {
            val booleanMap: HashMap<String, Boolean> = Gson().fromJson<HashMap<String, Boolean>>(all, type)
            viewModelScope.launch(Dispatchers.Main) {
                mutableFlags.putAll(booleanMap)
            }
        }
    }

    /**
     * The enabled flag is cleared before the check below, so it stays false even when the update
     * is skipped.
     */
    protected fun updateBets(bets: List<InstrumentItem>) {
        getEnabled().set(false)
        // Skip the update while it contains a bet that is currently grouped away
        for (bet in bets) {
            if (groupedBets.containsKey(bet.type)) {
                return
            }
        }
        // Every type in the new list is free of a pending group at this point, so all previous
        // groups are dropped and the list is replaced wholesale.
        groupedBets.clear()
        hasBets.set(!bets.isEmpty())
        this.bets.clear()
        this.bets.addAll(bets)
        getBetsWrapper().setValue(bets)
    }

    protected fun groupBetAt(index: Int) {
        // Index 0 and indexes past the end are rejected, and the only effect is a state event.
        if (index <= 0 || bets.size <= index) {
            notifyStateChanged()
            return
        }
        val bet = bets[index - 1]
        val nextBet = bets.getOrNull(index + 1)
        val items: MutableList<InstrumentItem> = ArrayList()
        // Row right below a header and followed by nothing or an aggregation: take the rows from index - 2 to index
        if (bet is InstrumentItem.Header && (nextBet == null || nextBet is InstrumentItem.Aggregation)) {
            for (ind in index - 2..index) {
                items.add(bets[ind])
            }
        } else {
            items.add(bets[index])
        }
        // The group is keyed by the type of the row at index, even when the preceding rows are
        // taken along with it.
        groupedBets[bets[index].type] = items
        // Rows are removed by equality, so equal rows elsewhere in the list are removed too.
        bets.removeAll(items)
        // A copy is published so that later edits to bets do not change the value observers
        // already hold.
        getBetsWrapper().setValue(bets.toList())
        hasBets.set(!bets.isEmpty())
    }

    fun notifyStateChanged() {
        // A new Event is wrapped on every call, so observers see each notification even though the
        // payload is always Unit.
        stateLive.setValue(Event<Unit>(Unit))
    }

    protected fun ungroupBets(index: Int) {
        // The argument is a row type used as a groupedBets key, not a list position; the restored
        // rows are appended at the end of the list, not at their old places.
        val groupedItems = groupedBets.remove(index) ?: return
        bets.addAll(groupedItems)
        getBetsWrapper().setValue(bets.toList())
        hasBets.set(!bets.isEmpty())
        notifyStateChanged()
    }

    open fun setInstrumentFlag(instrumentDisplayName: String, flag: Boolean) {
        displayNameFlags[instrumentDisplayName] = flag
        // The whole flag map is rewritten as one JSON string on each change; apply stores it
        // asynchronously.
        preferences.edit()
            .putString(getPreferenceKey().name, Gson().toJson(displayNameFlags))
            .apply()
    }

    protected fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    protected fun createAggregationRow(
        instrumentSymbol: String,
        instrumentDisplayName: String,
        soldVolume: Double,
        boughtVolume: Double,
        soldBoughtAmount: Double,
        firstLabelKey: String,
        secondLabelKey: String,
        tag: String = "",
        floatingTag: String = ""
    ): InstrumentItem.Aggregation {
        // Only the size of the difference is shown, formatted with no decimals and ',' as the
        // separator; for example, sold 5 and bought 3 give 2.
        val soldBought =
            ValueFormatUtils.formatDouble(Math.abs(soldVolume - boughtVolume), 0, ',')
        val decimals = ValueFormatUtils.formatCurrency(
            LongDecimal.compose(soldBoughtAmount),
            application.account.getCurrencyFormatPattern(), 2, ','
        )
        // The label comes from localization: more sold than bought gives the "cosmos_buy" text and
        // more bought gives "cosmos_sell", so 5 against 3 shows the buy text followed by 2. Equal
        // volumes get no label.
        val soldBoughtDirection = if (soldVolume > boughtVolume) application.localizationService.getTextForKey(
            "cosmos_buy"
        ) + " " else if (soldVolume < boughtVolume) application.localizationService.getTextForKey(
            "cosmos_sell"
        ) + " " else ""
        return InstrumentItem.Aggregation(
            instrumentSymbol, instrumentDisplayName, Triple(
                firstLabelKey,
                secondLabelKey, tag
            ), Triple(soldBoughtDirection + soldBought, decimals, floatingTag)
        )
    }

    protected fun createItemRow(
        instrument: InstrumentTO,
        soldBought: String,
        lots: Double,
        digits: Int,
        sum: Long,
        mainValueWithColor: Boolean,
        floatingPnL: Long,
        floatingPnLWithColor: Boolean,
        reverseFloatingPnLColoring: Boolean,
        tag: Int? = null,
        ticket: Int,
        secondValuePrefix: String = ""
    ): InstrumentItem.CardViewModel {
        val resultLots = ValueFormatUtils.formatDouble(lots, digits, ',')
        val symbol = instrument.symbol
        val instrumentDisplayName = CosmosUtils.getInstrumentDisplayName(instrument)
        // The title has two lines: the direction text and the formatted lots, then "@ " followed
        // by the sum.
        val title = soldBought + " " + resultLots + "\n@ " + sum.formatLongValue()
        // The prefix is placed in front of the floating P&L, which is formatted with the account's
        // currency pattern.
        val decimals = secondValuePrefix + ValueFormatUtils.formatCurrency(
            floatingPnL,
            application.account.getCurrencyFormatPattern(), ','
        )
        return InstrumentItem.CardViewModel(
            symbol, instrumentDisplayName, resultLots, mainValueWithColor, Pair(
                title,
                decimals
            ), floatingPnLWithColor, reverseFloatingPnLColoring, tag,
            ticket
        )
    }

    protected fun <T> getTransportObject(position: Int): T? {
        // A position past the end gives null, but a row with no transport object for its type
        // throws a NullPointerException with the given message.
        if (bets.size <= position) return null
        val item = bets[position]
        // The cast is unchecked, so a wrong T only fails where the caller uses the result.
        return Objects.requireNonNull(transportObjects[item.type], "Transport object not found") as T
    }

    open fun getBetsLiveData(): LiveData<List<InstrumentItem>> {
        return getBetsWrapper()
    }

    fun getDisplayNameFlags(): Map<String, Boolean?> {
        return displayNameFlags
    }

    protected val groupedBetsUnsafe: MutableMap<Int, List<InstrumentItem>>
        get() = groupedBets
    protected val mutableFlags: HashMap<String, Boolean?>
        get() = displayNameFlags

    init {
        this.application = application
        // Read once at construction; later changes to the property are not picked up.
        isGrossNetPnL = application.getProperties().isGrossNetPnLEnabled(application)
        this.preferences = application.getUserSharedPreferences()
        // Runs after preferences is assigned above, which restoreFlags reads; it reads off the
        // main thread and applies the flags on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            restoreFlags()
        }
    }

    protected fun isLoaded(): Boolean {
        return loaded
    }

    open fun getEnabled(): ObservableBoolean {
        return enabled
    }

    fun getHasBets(): ObservableBoolean {
        return hasBets
    }
}
