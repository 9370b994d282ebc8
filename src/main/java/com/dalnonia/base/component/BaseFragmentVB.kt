/*
 * Builds the fragment's view by reading T, the ViewBinding type argument of the direct subclass,
 * through reflection and calling T's static three-argument inflate(inflater, parent,
 * attachToParent).
 */
package com.dalnonia.base.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseFragmentVB<T:ViewBinding>:BaseFragment() {
    lateinit var binding:T
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is ignored; only the binding root is returned.
        super.onCreateView(inflater, container, savedInstanceState)

        var type = javaClass.genericSuperclass
        var clazz = (type as ParameterizedType).actualTypeArguments[0] as Class<T>
        var method = clazz.getDeclaredMethod("inflate",LayoutInflater::class.java,ViewGroup::class.java,Boolean::class.javaPrimitiveType)
         // attachToParent is false because the fragment manager adds the returned root to the
         // container itself; the fragment's layoutInflater property is used, not the inflater
         // parameter.
         binding = method.invoke(null,layoutInflater,container,false) as T
        return binding.root

    }
}
