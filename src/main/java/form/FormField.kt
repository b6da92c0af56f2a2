/*
 * Models the two kinds of field a form screen renders: a free-text field and a selectable field
 * that carries a list of options. The sealed base declares nine shared properties, so code holding
 * a FormField can read them without knowing its kind, and a `when` over the type has exactly these
 * two subclasses to cover. Each subclass writes its own value equality, hashing and string form
 * over every constructor property. Two instances built from the same data therefore compare equal
 * and behave alike as set members, map keys or list-diff items. SelectField adds a hint, its
 * options and a refresh flag.
 */
package form

sealed class FormField {
    abstract val title: String
    abstract val type: String
    abstract val isEnabled: Boolean
    abstract val validator: String
    /**
     * The only nullable shared property; equals compares it with null-aware `!=`, and hashCode
     * maps null to 0.
     */
    abstract val currentValue: String?
    abstract val uniqueKey: String
    abstract val error: String
    /**
     * Compared with list equality, so the same keys in a different order make two fields unequal.
     */
    abstract val related: List<String>
    abstract val notEmpty: Boolean

    class TextField(
        override val title: String,
        override val type: String,
        override val isEnabled: Boolean,
        override val validator: String,
        override val currentValue: String?,
        override val uniqueKey: String,
        override val error: String,
        override val related: List<String>,
        override val notEmpty: Boolean,
    ) : FormField() {
        /**
         * Equality requires the same subclass: the `!is` check means a TextField never equals a
         * SelectField, even when all nine shared properties match.
         */
        override fun equals(other: Any?): Boolean {
            // Identity shortcut that skips the field-by-field comparison when both references
            // point to the same object.
            if (this === other) return true
            if (other !is TextField) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (isEnabled != other.isEnabled) {
                return false
            }
            if (validator != other.validator) {
                return false
            }
            if (currentValue != other.currentValue) {
                return false
            }
            if (uniqueKey != other.uniqueKey) {
                return false
            }
            if (error != other.error) {
                return false
            }
            if (related != other.related) {
                return false
            }
            if (notEmpty != other.notEmpty) {
                return false
            }
            return true
        }

        /**
         * Combines every property that equals compares, in the same order, multiplying the running
         * value by 31 each step and counting booleans as 1 or 0. Equal fields therefore always
         * hash equally; for example, isEnabled true versus false changes the result by 31^7 times
         * 1.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + (if (isEnabled) 1 else 0)
            result = 31 * result + validator.hashCode()
            result = 31 * result + (currentValue?.hashCode() ?: 0)
            result = 31 * result + uniqueKey.hashCode()
            result = 31 * result + error.hashCode()
            result = 31 * result + related.hashCode()
            result = 31 * result + (if (notEmpty) 1 else 0)
            return result
        }

        /**
         * The text starts with "Text" rather than the class name, so log output shows that short
         * label.
         */
        override fun toString(): String = "Text(title=$title, type=$type, isEnabled=$isEnabled, validator=$validator, currentValue=$currentValue, uniqueKey=$uniqueKey, error=$error, related=$related, notEmpty=$notEmpty)"
    }

    class SelectField(
        override val title: String,
        override val type: String,
        override val isEnabled: Boolean,
        override val validator: String,
        override val currentValue: String?,
        override val uniqueKey: String,
        override val error: String,
        override val related: List<String>,
        override val notEmpty: Boolean,
        val hint: String,
        val options: List<SelectionOption>,
        val refreshRequirements: Boolean,
    ) : FormField() {
        /**
         * Checks the nine shared properties first, then the three select-only ones; options are
         * compared element by element through SelectionOption.equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectField) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (isEnabled != other.isEnabled) {
                return false
            }
            if (validator != other.validator) {
                return false
            }
            if (currentValue != other.currentValue) {
                return false
            }
            if (uniqueKey != other.uniqueKey) {
                return false
            }
            if (error != other.error) {
                return false
            }
            if (related != other.related) {
                return false
            }
            if (notEmpty != other.notEmpty) {
                return false
            }
            if (hint != other.hint) {
                return false
            }
            if (options != other.options) {
                return false
            }
            if (refreshRequirements != other.refreshRequirements) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + (if (isEnabled) 1 else 0)
            result = 31 * result + validator.hashCode()
            result = 31 * result + (currentValue?.hashCode() ?: 0)
            result = 31 * result + uniqueKey.hashCode()
            result = 31 * result + error.hashCode()
            result = 31 * result + related.hashCode()
            result = 31 * result + (if (notEmpty) 1 else 0)
            result = 31 * result + hint.hashCode()
            // Depends on SelectionOption.hashCode for each option, so that method has to stay
            // consistent with SelectionOption.equals for this hash to agree with this equality.
            result = 31 * result + options.hashCode()
            result = 31 * result + (if (refreshRequirements) 1 else 0)
            return result
        }

        /**
         * Prints the whole options list through each SelectionOption's own toString.
         */
        override fun toString(): String = "Select(title=$title, type=$type, isEnabled=$isEnabled, validator=$validator, currentValue=$currentValue, uniqueKey=$uniqueKey, error=$error, related=$related, notEmpty=$notEmpty, hint=$hint, options=$options, refreshRequirements=$refreshRequirements)"
    }
}
