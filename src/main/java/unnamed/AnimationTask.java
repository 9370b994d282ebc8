/*
 * Contract for a task that can be started, stopped and cleared, with queryable lifecycle state.
 */
package unnamed;

public interface AnimationTask {
    boolean isCanceled();

    boolean isCompleted();

    boolean isPaused();

    boolean isRunning();

    boolean isSameAs(AnimationTask animationTask);

    void start();

    void stop();

    void clear();
}
