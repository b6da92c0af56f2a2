package form

/**
 * The kinds of question in the registration form. [value] is the string a question carries in its
 * "type".
 */
enum class QuestionType(val value: String) {
    EDIT_TEXT("EDIT_TEXT"),
    EDIT_TEXT_AREA("EDIT_TEXT_AREA"),
    LIST("LIST"),
    SINGLE_LIST("SINGLE_LIST"),
    SINGLE_LIST_OTHER("SINGLE_LIST_OTHER"),
    RADIO("RADIO"),
    HORIZONTAL_RADIO("HORIZONTAL_RADIO"),
    CHECKBOX("CHECKBOX"),
    MULTI_CHECKBOX("MULTI_CHECKBOX"),
    MULTISELECT_ALL("MULTISELECT_ALL"),
    PHONE("PHONE"),
    COUNTRY("COUNTRY"),
    ALLOWED_COUNTRIES("ALLOWED_COUNTRIES"),
    DATE("DATE"),
    LABEL("LABEL"),
    NONE("NONE")
}
