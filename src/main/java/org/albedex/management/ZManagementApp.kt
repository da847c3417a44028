package org.albedex.management

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** Implemented by the singleton component; the application has no injected members. */
interface ZManagementApp_GeneratedInjector

/**
 * Builds the singleton component from the committed ZManagementApp_HiltComponents, as Hilt's
 * generated application base would, so that @AndroidEntryPoint activities find it.
 */
class ZManagementApp : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager {
        DaggerZManagementApp_HiltComponents_SingletonC.builder()
            .applicationContextModule(ApplicationContextModule(this))
            .build()
    }

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()
}
