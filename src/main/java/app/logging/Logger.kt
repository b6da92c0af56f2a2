package app.logging

/**
 * Base class for simple loggers. It provides filtering based on [LogLevel]
 * and helper functions for different levels.
 */
abstract class Logger(private val level: LogLevel) {
    /** Writes [msg] at [lvl] to the underlying sink. */
    abstract fun write(lvl: LogLevel, msg: String)

    /**
     * Compares declaration order, so at INFO both INFO and ERROR pass and DEBUG is dropped; NONE
     * passes nothing.
     */
    private fun isLevelEnabled(lvl: LogLevel): Boolean = level <= lvl

    private fun logIfEnabled(lvl: LogLevel, msg: String) {
        if (isLevelEnabled(lvl)) {
            write(lvl, msg)
        }
    }

    /**
     * msg is built before the level check; guard costly text with isEnabled.
     */
    fun debug(msg: String) = logIfEnabled(LogLevel.DEBUG, msg)
    fun info(msg: String) = logIfEnabled(LogLevel.INFO, msg)
    fun error(msg: String) = logIfEnabled(LogLevel.ERROR, msg)

    /** Returns true if messages at [lvl] are logged. */
    fun isEnabled(lvl: LogLevel): Boolean = level <= lvl
}
