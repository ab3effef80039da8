/*
 * Provides the FilesViewModel shared with the hosting activity through Koin. The captured
 * qualifier and parameter factory are passed through unchanged, and a null qualifier selects the
 * default definition. Because the view model is scoped to the activity, fragments on the same
 * activity get the same instance, and calling again returns the existing instance.
 */
package com.example.videodownloader.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.example.videodownloader.data.videoplayer.FilesViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerFragmentSpecialInlinedSharedViewModelDefaultClosure(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> FilesViewModel {

    override fun invoke(): FilesViewModel {
        return fragment.getSharedViewModel(
            qualifier = qualifier,
            clazz = FilesViewModel::class,
            parameters = parameters
        )
    }
}
