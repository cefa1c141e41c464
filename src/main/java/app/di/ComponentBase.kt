/*
 * Declares what Hilt's runtime reaches on the singleton component: the retained-component builder
 * and the fragment context flag, each backed by an abstract member a subclass supplies, plus the
 * analytics logger.
 */
package app.di

import app.analytics.AnalyticsLogger
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent

/** The singleton component as Hilt's runtime managers reach it: its entry points. */
abstract class ComponentBase : GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    abstract fun init()

    abstract fun getAnalyticsLogger(): AnalyticsLogger

    abstract val emptyCollection: Set<Boolean>

    abstract fun getComponentBuilder(): ComponentBuilder

    /**
     * Hilt asks here for the activity-retained builder; it is whatever getComponentBuilder
     * returns.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = getComponentBuilder()

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptyCollection
}
