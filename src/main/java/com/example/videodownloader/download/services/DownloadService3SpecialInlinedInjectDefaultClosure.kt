/*
 * Gives a service its DatabaseRepository as a function value. Each invoke looks it up again in the
 * component's default Koin scope, using the stored qualifier and parameter supplier, so the lookup
 * waits until the first call.
 */
package com.example.videodownloader.download.services

import android.content.ComponentCallbacks
import com.example.videodownloader.data.database.DatabaseRepository
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the DatabaseRepository from the component's default Koin scope.
class DownloadService3SpecialInlinedInjectDefaultClosure(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DatabaseRepository {
    override fun invoke(): DatabaseRepository =
        thisInject.getDefaultScope().get(DatabaseRepository::class, qualifier, parameters)
}
