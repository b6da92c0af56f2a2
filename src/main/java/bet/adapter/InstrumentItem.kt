package bet.adapter

import app.resources.RecyclerType
import java.io.Serializable
import java.util.Arrays

/**
 * type, the row's key, is a hash of selected fields, so keys may collide; Arrays.hashCode of two fields is
 * 31*(31+h1)+h2, null counting 0.
 */
sealed class InstrumentItem(val type: Int, val span: Int) {

    enum class GridType{
        POSITIONS_GRID,
        ORDERS_GRID,
        ALERTS_GRID,
        TAKE_TOUR_GRID
    }

    data class Header(
            private val instrumentDisplayName: String,
            val labelKeys: Triple<String, String, String>
    ) : InstrumentItem(instrumentDisplayName.hashCode(), RecyclerType.HEADER)

    /**
     * type ignores symbol and values, so value updates keep the same type.
     */
    data class Aggregation(
            val instrumentSymbol: String,
            val instrumentDisplayName: String,
            val labelKeys: Triple<String, String, String>?,
            val values: Triple<String, String, String>?
    ) : InstrumentItem(Arrays.hashCode(arrayOf<Serializable?>(instrumentDisplayName, labelKeys)), RecyclerType.AGGREGATION)

    /**
     * type uses name, amount, side and index; changes to the other fields leave it unchanged.
     */
    data class CardViewModel(
            val instrumentSymbol: String,
            private val instrumentDisplayName: String,
            private val amount: String,
            private val isSell: Boolean,
            val values: Pair<String, String>,
            val stopLoss: Boolean,
            val takeProfit: Boolean,
            val secondValueTextColor: Int?,
            private val index: Int
    ) : InstrumentItem(
            Arrays.hashCode(arrayOf<Any?>(instrumentDisplayName, amount, isSell, index)), RecyclerType.ITEM
    )

    data class Alert(
            val instrumentDisplayName: String,
            val values: Triple<String, String, ArrayList<String>>,
            val note: String?,
            private val index: Int
    ) : InstrumentItem(Arrays.hashCode(arrayOf<Any?>(instrumentDisplayName, note, index)), RecyclerType.ALERT)
}
