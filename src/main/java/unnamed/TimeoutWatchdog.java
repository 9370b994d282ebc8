package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs on its own thread and calls onTimeout on its target if the latch is not released within
 * timeoutMillis.
 */
public final class TimeoutWatchdog extends Thread {
    public final WeakReference<TimeoutTarget> targetRef;
    public final long timeoutMillis;
    public final CountDownLatch latch;
    public boolean timedOut;

    public TimeoutWatchdog(TimeoutTarget target, long timeoutMillis) {
        super();
        // Holds the target weakly, so the watchdog does not keep it alive. If it has been
        // collected, expiring does nothing.
        this.targetRef = new WeakReference<TimeoutTarget>(target);
        this.timeoutMillis = timeoutMillis;
        latch = new CountDownLatch(1);
        timedOut = false;
        // The thread starts last so run sees every field already assigned.
        start();
    }

    /**
     * timedOut becomes true only when a live target was told. A collected target leaves it false.
     */
    public final void expire() {
        TimeoutTarget target = targetRef.get();
        if (target != null) {
            target.onTimeout();
            timedOut = true;
        }
    }

    // Expires the target unless the latch is released within the timeout.
    @Override
    public final void run() {
        try {
            boolean completed = latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
            if (!completed) {
                expire();
            }
        } catch (InterruptedException exception) {
            // Being interrupted while waiting counts as a timeout, not as completion.
            expire();
        }
    }
}
