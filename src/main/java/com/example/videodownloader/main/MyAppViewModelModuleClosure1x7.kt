/*
 * Koin definition function that constructs a TrendingViewModel on each call, taking its
 * TrendingRepository from the resolving scope.
 */
package com.example.videodownloader.main

import com.example.videodownloader.data.trending.TrendingRepository
import com.example.videodownloader.data.trending.TrendingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyAppViewModelModuleClosure1x7 : Function2<Scope, ParametersHolder, TrendingViewModel> {
    /**
     * The parameters go unused, and scope.get throws if no TrendingRepository definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TrendingViewModel(scope.get<TrendingRepository>())
}
