package form

/**
 * What a deriving rule does to its question when the answer it watches matches. [value] is the
 * rule's "strategy".
 */
enum class DerivingAction(val value: String) {
    HIDE("HIDE"),
    DISABLE("DISABLE")
}
