/*
 * Base fragment that inflates its view binding by reflection from the subclass's type argument,
 * then calls initView once the view exists. onCreateView fills viewBinding before returning its
 * root, so initView, run from onViewCreated, can already use it.
 */
package com.pelvalix.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class CastBaseFragment<VB : ViewBinding> : Fragment() {

    /**
     * lateinit so that Java subclasses see a plain `viewBinding` field.
     */
    protected lateinit var viewBinding: VB

    /**
     * Inflates the ViewBinding named by the direct superclass's type argument, as CastBaseActivity does.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast needs the subclass to extend CastBaseFragment directly with a concrete binding,
        // as in class X : CastBaseFragment<FooBinding>; an unparameterized superclass makes it
        // throw ClassCastException.
        val superClass = javaClass.genericSuperclass as ParameterizedType
        val bindingClass = superClass.actualTypeArguments.first {
            it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)
        } as Class<*>
        // Calls the binding class's static inflate(LayoutInflater), so the container is not used
        // and the view is not attached here.
        viewBinding = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as VB
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 初始化界面
     */
    protected open fun initView() {
    }
}
