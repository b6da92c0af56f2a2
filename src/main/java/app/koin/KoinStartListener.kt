/*
 * Receives the started KoinApplication through its single callback.
 */
package app.koin

import org.koin.core.KoinApplication

interface KoinStartListener {

    fun onKoinStarted(koinApplication: KoinApplication)
}
