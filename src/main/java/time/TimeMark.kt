package time

/**
 * A point in time taken from a [TimeSource]; it tells how much time has passed since.
 */
public abstract class TimeMark {
    public abstract fun elapsedNow(): Duration
}
