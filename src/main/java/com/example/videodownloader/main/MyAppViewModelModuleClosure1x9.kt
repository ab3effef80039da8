/*
 * Koin definition function that constructs a FilesViewModel on each call, with no dependencies,
 * leaving scope and parameters unused.
 */
package com.example.videodownloader.main

import com.example.videodownloader.data.videoplayer.FilesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyAppViewModelModuleClosure1x9 : Function2<Scope, ParametersHolder, FilesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FilesViewModel()
}
