/*
 * Marker interface combining a declaration container with annotations; it adds no members of its
 * own.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KDeclarationContainer

internal interface ValueHolder<out T> : KDeclarationContainer, KAnnotatedElement
