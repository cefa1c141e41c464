package app.di

import android.content.Context

/** The application context that the singleton component's bindings are made from. */
class AppModule(val context: Context)
