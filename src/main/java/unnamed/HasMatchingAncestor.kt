package unnamed

open class HasMatchingAncestor(matcher: ParentJob?) : JobBase(true), Completable {
    val matchesAncestor: Boolean
    init {
        // The parent must be attached before the ancestor check, because that check starts from
        // parentHandle().
        initParent(matcher)
        matchesAncestor = hasMatchingAncestor()
    }

    // Walks up the parent chain and reports whether any ancestor matches
    fun hasMatchingAncestor(): Boolean {
        val parentNode = parentHandle() as? ChildNode
            ?: return false
        var ancestorS = parentNode.owner()
        // Returns true at the first matching owner. Returns false once a parent is not a ChildNode
        // or an owner is null.
        do {
            ancestorS?.let {
                if (it.isMatching()) return true
                val parnet = it.parentHandle() as? ChildNode
                    ?: return false
                ancestorS = parnet.owner()
            }
        } while (ancestorS != null)
        return false
    }

    override fun isMatching() = matchesAncestor

    override fun completesOnCancel() = true
}
