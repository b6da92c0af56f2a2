package form

/**
 * Validators of tax-id questions. [value] is the question's "validator": TIN and TIN2 pick the
 * primary and secondary TIN patterns; NOT_USER_COUNTY offers every country but the one answered
 * in the related question.
 */
enum class TinType(val value: String) {
    TIN("TIN"),
    TIN2("TIN2"),
    NOT_USER_COUNTY("NOT_USER_COUNTY")
}
