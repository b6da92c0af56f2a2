/*
 * Base fragment that inflates a data-binding layout chosen by the subclass and ties it to the
 * fragment's view lifecycle. The binding exists from onCreateView until onDestroyView, when it is
 * detached, unbound and dropped. The host context is kept as a UiEventProvider between onAttach
 * and onDetach, and each onResume reports the concrete subclass to the injected analytics tracker.
 */
package ua.gartevan.cosmos.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.binding.adapters.AnalyticsTracker
import app.callbacks.UiEventProvider
import org.koin.android.ext.android.inject

abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    private val analyticsTracker: AnalyticsTracker by inject()

    private var _binding: B? = null

    private var callbacks: UiEventProvider? = null

    protected val host: UiEventProvider?
        get() = callbacks

    /**
     * Throws before onCreateView and after onDestroyView, so subclasses that may run outside the
     * view's lifetime should call peekBinding and handle null.
     */
    val binding: B get() = _binding ?: throw IllegalArgumentException(
        "Binding is null and can't be used anymore"
    )

    protected fun peekBinding(): B? = _binding

    protected fun setBinding(binding: B?) {
        this._binding = binding
    }

    protected abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that does not implement UiEventProvider leaves host null rather
        // than crashing.
        callbacks = (context as? UiEventProvider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        (_binding as? ViewDataBinding)?.lifecycleOwner = viewLifecycleOwner
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the lifecycle owner and unbinding before dropping the reference stops the
        // binding from reacting to a view that is gone.
        _binding?.lifecycleOwner = null
        _binding?.unbind()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onResume() {
        super.onResume()
        // Uses the runtime subclass, so each screen is reported under its own class.
        analyticsTracker.trackScreen(this::class.java)
    }
}
