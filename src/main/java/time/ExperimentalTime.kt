package time

/**
 * Marks the time API of this package as experimental: a use of it that is not opted in gives a
 * warning.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalTime
