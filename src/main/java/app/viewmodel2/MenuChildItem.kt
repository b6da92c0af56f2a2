/*
 * Holds one child menu row's data, with value equality over all six properties and a matching hash
 * and text form.
 */
package app.viewmodel2

class MenuChildItem(
    val title: String,
    var description: String? = null,
    var isDefaultFeature: Boolean = false,
    var icon: Int? = null,
    var color: Int? = null,
    val tag: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuChildItem) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (isDefaultFeature != other.isDefaultFeature) return false
        if (icon != other.icon) return false
        if (color != other.color) return false
        if (tag != other.tag) return false

        return true
    }

    /**
     * The hash combines the same six properties as equals with the usual 31 multiplier, counting
     * null as 0 and the Boolean as 1 or 0, so equal items hash equally. Because most properties
     * are var, changing one after the item is stored in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (if (isDefaultFeature) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "MenuChildItem(title=$title, description=$description, isDefaultFeature=$isDefaultFeature, icon=$icon, color=$color, tag=$tag)"
    }


}
