package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

@Suppress("PropertyName")
public abstract class AtomicConsensusOp<T> : Ranked() {
    @Volatile
    private var _consensus: Any? = NO_DECISION

    @Suppress("UNCHECKED_CAST")
    public final override fun process(affected: Any?): Any? {
        var decision = _consensus
        // A value is proposed only while undecided. A racing thread may still win, and decide
        // returns the winner.
        if (decision === NO_DECISION) decision = decide(proposeValue(affected as T))
        // Runs on every process call, possibly more than once and from several threads.
        onDecided(affected as T, decision)
        return decision
    }

    public abstract fun onDecided(affected: T, decision: Any?)


    public abstract fun proposeValue(affected: T): Any?

    public fun decide(decision: Any?): Any? {
        // NO_DECISION marks the undecided state, so it cannot itself be decided.
        if (ASSERTIONS_ENABLED && decision === NO_DECISION) throw AssertionError()
        val current = _consensus
        if (current !== NO_DECISION) return current // already decided -- return decision
        // If the swap fails, another thread decided first and its value is returned.
        return if (CONSENSUS_UPDATER.compareAndSet(this, NO_DECISION, decision)) decision
        else _consensus
    }

    public override fun getRank(): AtomicConsensusOp<*> = this

    public open fun getFlags(): Long = 0

    public companion object {
        @JvmField
        public val CONSENSUS_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            AtomicConsensusOp::class.java,
            Any::class.java,
            "_consensus"
        )
    }
}
