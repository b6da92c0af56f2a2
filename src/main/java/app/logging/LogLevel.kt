package app.logging

/**
 * Simple log levels used by the application's logging facility.
 */
enum class LogLevel {
    /**
     * Order sets severity: Logger compares by position, so NONE must stay last.
     */
    DEBUG,
    INFO,
    ERROR,
    NONE
}
