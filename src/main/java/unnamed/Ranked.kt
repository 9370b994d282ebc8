package unnamed

abstract class Ranked {
    abstract val rank: AtomicConsensusOp<*>?

    abstract fun process(selArgument: Any?): Any?

    fun isRankLowerThan(other: Ranked): Boolean {
        // If either rank is null, neither counts as lower. Otherwise only the flags are compared.
        val rank1 = rank ?: return false
        val rank2 = other.rank ?: return false
        return rank1.flags < rank2.flags
    }

    override fun toString(): String =
        "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}"
}
