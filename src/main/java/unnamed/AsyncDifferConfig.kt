package unnamed

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Configuration holding the executors and the item callback used for diffing lists.
 *
 * Use the [Builder] to construct.
 *
 * @param T List type.
 */
class AsyncDifferConfig<T> internal constructor(
    /**
     * Executor for main thread jobs; may be null.
     */
    val mainThreadExecutor: Executor?,
    /**
     * Executor that computes the new list in the background.
     */
    val backgroundThreadExecutor: Executor,
    /**
     * [DiffUtil.ItemCallback] instance used for calculating update diff.
     */
    val diffCallback: DiffUtil.ItemCallback<T>
) {
    /**
     * Builder for [AsyncDifferConfig].
     *
     * @param T List type.
     * @param mDiffCallback See [AsyncDifferConfig.diffCallback].
     */
    class Builder<T>(private val mDiffCallback: DiffUtil.ItemCallback<T>) {
        /**
         * Executor that computes the new list in the background.
         */
        private var backgroundExecutor: Executor? = null

        /**
         * Executor for main thread jobs.
         */
        private var mainThreadExecutor: Executor? = null

        /**
         * Build the [AsyncDifferConfig] with values set in the [Builder], or the following default:
         *
         *  * [Executors.newFixedThreadPool] created on the fly by the Builder for
         *  [backgroundExecutor].
         *
         * @return The [AsyncDifferConfig].
         */
        fun build(): AsyncDifferConfig<T> {
            if (backgroundExecutor == null) {
                // The null check is repeated under the lock so concurrent builds on different
                // Builders create one shared pool, not two.
                synchronized(lock) {
                    if (defaultExecutor == null) {
                        defaultExecutor = Executors.newFixedThreadPool(
                            NUMBER_OF_THREADS
                        )
                    }
                }
                // Stored on this Builder, so later build calls reuse it without taking the lock
                // again.
                backgroundExecutor = defaultExecutor
            }
            // The assertion holds because the branch above fills backgroundExecutor when it was
            // null. mainThreadExecutor is passed on as is, possibly null.
            return AsyncDifferConfig(mainThreadExecutor, backgroundExecutor!!, mDiffCallback)
        }

        /**
         * State here is shared by every Builder, so the default pool holds NUMBER_OF_THREADS
         * threads in total however many configs are built.
         */
        companion object {
            /**
             * Default thread pool size used when there is no background [Executor] set.
             */
            private const val NUMBER_OF_THREADS = 2

            /**
             * The instance of the default [Executor] shared by all [Builder] instances.
             */
            private var defaultExecutor: Executor? = null

            /**
             * An object used to synchronize the [Builder] when initializing
             * [defaultExecutor].
             */
            private val lock = Any()
        }
    }
}
