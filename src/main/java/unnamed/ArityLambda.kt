package unnamed

internal abstract class ArityLambda(override val arity: Int, completion: Continuation<Any?>?) : ContinuationImpl(completion),
    ArityFunction<Any?> {
    constructor(arity: Int) : this(arity, null)

    override fun toString(): String {
        // Without a completion it renders as a lambda; otherwise the continuation's own text is
        // used.
        return if (completion == null) {
            renderLambdaToString(this)
        } else {
            super.toString()
        }

    }
}
