package viewmodel2

import host.ViewModelHost

/**
 * Marks this host as a ViewModel by setting its "isViewModel" extra to true.
 */
inline fun ViewModelHost<*>.markAsViewModel() {
    // Stores the flag under a fixed key; calling again rewrites true.
    extras.set("isViewModel", true)
}
