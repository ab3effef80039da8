/*
 * Koin definition function that constructs a DatabaseViewModel on each call, taking its
 * DatabaseRepository from the resolving scope.
 */
package com.example.videodownloader.main

import com.example.videodownloader.data.database.DatabaseRepository
import com.example.videodownloader.data.database.DatabaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyAppViewModelModuleClosure1x6 : Function2<Scope, ParametersHolder, DatabaseViewModel> {
    /**
     * The parameters go unused, and scope.get throws if no DatabaseRepository definition is
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = DatabaseViewModel(scope.get<DatabaseRepository>())
}
