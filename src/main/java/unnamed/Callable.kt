/*
 * Declares a reflection-style contract for an invocable element returning R: metadata on
 * parameters, return type, visibility and modifiers, plus call with positional arguments or callBy
 * with a map.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KType
import kotlin.reflect.KVisibility

public interface Callable<out R> : KAnnotatedElement {
    public val parameters: List<Any>
    public val returnType: KType
    public val typeParameters: List<Any>
    public val visibility: KVisibility?
    public val isAbstract: Boolean
    public val isFinal: Boolean
    public val isOpen: Boolean
    public val isSuspend: Boolean

    public fun call(vararg args: Any?): R

    public fun callBy(args: Map<Any, Any?>): R
}
