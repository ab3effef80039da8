/*
 * Supplier that resolves TrendingViewModel through Koin's getSharedViewModel on each invocation,
 * so the instance is scoped to the fragment's host activity rather than the fragment.
 */
package com.example.videodownloader.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.example.videodownloader.data.trending.TrendingViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TrendingFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> TrendingViewModel {
    override fun invoke(): TrendingViewModel {
        // Null qualifier or parameters select the unqualified definition with no injected
        // parameters.
        return fragment.getSharedViewModel(qualifier, TrendingViewModel::class, parameters)
    }
}
