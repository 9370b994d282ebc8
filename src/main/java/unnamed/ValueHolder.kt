package unnamed

/**
 * Combines a declaration container with annotation access; declares nothing of its own.
 */
internal interface ValueHolder<out T> : KDeclarationContainer, KAnnotatedElement
