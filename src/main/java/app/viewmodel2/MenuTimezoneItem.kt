/*
 * Childless menu row holding a title and a timezone text.
 */
package app.viewmodel2

class MenuTimezoneItem(
    val title: String,
    val timeZone: String
) : ExpandableMenuItem()
