package com.ellatec.callrecorder

import android.app.Application
import app.di.AppComponent
import app.di.AppModule
import com.blankj.utilcode.util.Utils
import dagger.hilt.internal.GeneratedComponentManager

/** The application: it creates the singleton component that Hilt's runtime managers reach. */
class App : Application(), GeneratedComponentManager<Any> {
    val component: AppComponent by lazy { AppComponent(AppModule(this)) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // blankj utilcode's Utils.getApp(), which resolving a recording's file reads; this build
        // merges no library manifest, so its own start-up provider is not there to do it.
        Utils.init(this)
        component.init()
    }
}
