/*
 * Koin definition function whose every call constructs a new WhatsappRepository, using neither the
 * resolving scope nor the parameters.
 */
package com.example.videodownloader.main

import com.example.videodownloader.data.whatsapp.WhatsappRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyAppViewModelModuleClosure1x5 : Function2<Scope, ParametersHolder, WhatsappRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WhatsappRepository()
}
