/*
 * Koin definition function that constructs a HomeOptionsViewModel on each call, with no
 * dependencies, so scope and parameters go unused.
 */
package com.example.videodownloader.main

import com.example.videodownloader.data.tabs.HomeOptionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyAppViewModelModuleClosure1x8 : Function2<Scope, ParametersHolder, HomeOptionsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = HomeOptionsViewModel()
}
