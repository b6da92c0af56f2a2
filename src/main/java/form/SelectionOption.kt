package form

/**
 * Equality and hashCode cover all four fields, so options that share a key but differ in
 * displayName are not equal.
 */
class SelectionOption(
    val key: String,
    val displayName: String,
    val param: String,
    val param2: String,
) {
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
        if (param != other.param) {
            return false
        }
        if (param2 != other.param2) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + param.hashCode()
        result = 31 * result + param2.hashCode()
        return result
    }

    override fun toString(): String {
        return "Selection(key=$key, displayName=$displayName, param=$param, param2=$param2)"
    }
}
