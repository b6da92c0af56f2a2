/*
 * Holds one choice in a select field: the key stored as the answer, the text shown for it and two
 * extra strings. Value equality and hashing over all four properties let FormField.SelectField
 * compare and hash its options list by content.
 */
package form

class SelectionOption(
    val key: String,
    val displayName: String,
    val extraValue: String,
    val secondaryValue: String,
) {
    /**
     * Two options are equal only when all four strings match; a shared key with different display
     * text is not enough.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionOption) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (displayName != other.displayName) {
            return false
        }
        if (extraValue != other.extraValue) {
            return false
        }
        if (secondaryValue != other.secondaryValue) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + extraValue.hashCode()
        result = 31 * result + secondaryValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "Selection(key=$key, displayName=$displayName, extraValue=$extraValue, secondaryValue=$secondaryValue)"
    }
}
