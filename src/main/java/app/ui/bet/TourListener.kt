/*
 * Callback interface notified, with no arguments, when a tour changes.
 */
package app.ui.bet

interface TourListener {
    fun onTourChanged()
}
