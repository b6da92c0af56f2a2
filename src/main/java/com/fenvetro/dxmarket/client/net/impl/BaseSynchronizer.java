package com.fenvetro.dxmarket.client.net.impl;

import android.util.Log;

import com.fenvetro.dxmarket.client.DXMarketApplication;
import com.fenvetro.dxmarket.client.net.SynchronizerErrorListener;
import com.fenvetro.dxmarket.client.net.WeightedRunnable;
import com.fenvetro.mobtr.model.Synchronizer;

/**
 * Implements base work of synchroniser.
 * It blocks {@link BaseSynchronizer#invokeAndWait(Runnable)} via {@link BaseWrappedRunner#await()}
 * and redirect UI exceptions.
 *
 * @param <WR> holds type of synchronize runner
 */
public abstract class BaseSynchronizer<WR extends BaseWrappedRunner> implements Synchronizer {

    private final SynchronizerErrorListener errorListener;

    public BaseSynchronizer(SynchronizerErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Waits for a UI permit before posting heavy work.
     */
    private void checkUIAvailability() {
        try {
            // If the wait is interrupted, the heavy work is posted without the permit.
            DXMarketApplication.acuireUIPermit();
        } catch (InterruptedException e) {
            // Continue doing work
            Log.e("DXM-MOBTR", "UI intensive await interrupted");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void invokeAndWait(Runnable runnable) {
        // Only a WeightedRunnable reporting isHeavy() false skips the permit wait; any other
        // runnable counts as heavy.
        boolean uiWork = !(runnable instanceof WeightedRunnable) || ((WeightedRunnable) runnable).isHeavy();
        if (uiWork)
            checkUIAvailability();

        WR runner = newWrappedRunner(errorListener, runnable);
        post(runner);

        boolean interrupted = false;
        while (true) {
            try {
                // An interrupt does not end the wait; it is restored once the runner has finished.
                runner.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted)
            Thread.currentThread().interrupt();

        // A failure never reaches the caller: invokeAndWait returns normally and the error is
        // thrown later from the posted runnable.
        final Throwable throwable = runner.getThrowable();
        if (throwable != null) {
            // Rethrow the captured error on the main thread.
            postError(() -> {
                Log.e("DXM-MOBTR", "invokeAndWait failed", throwable);
                throw new RuntimeException(throwable);
            });
        }
    }

    /**
     * Creates wrapped runner for synchronized runnable.
     *
     * @param errorListener error listener to report to
     * @param runnable      runnable to be run in main thread
     * @return wrapped runnable
     */
    protected abstract WR newWrappedRunner(SynchronizerErrorListener errorListener, Runnable runnable);

    /**
     * Post runner to main thread scheduler.
     *
     * @param runner wrapped runnable
     */
    protected abstract void post(WR runner);

    /**
     * Post runnable to throw exception.
     *
     * @param exceptionThrower thrown exception wrapper
     */
    protected abstract void postError(Runnable exceptionThrower);
}
