package uk.co.valroro.domain.kernel.injection

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

/**
 * Creates a view model with the given function, so view models can take constructor arguments.
 */
class FunctionViewModelFactory(private val factory: () -> ViewModel) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.invoke() as T
}
