/*
 * Provides the DatabaseViewModel shared with the hosting activity through Koin. The captured
 * qualifier and parameter factory are passed through unchanged, and a null qualifier selects the
 * default definition. Because the view model is scoped to the activity, every call and every
 * fragment on that activity gets the same instance.
 */
package com.example.videodownloader.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.example.videodownloader.data.database.DatabaseViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerFragmentSpecialInlinedSharedViewModelDefaultClosure2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DatabaseViewModel {

    override fun invoke(): DatabaseViewModel {
        return fragment.getSharedViewModel(
            qualifier = qualifier,
            clazz = DatabaseViewModel::class,
            parameters = parameters
        )
    }
}
