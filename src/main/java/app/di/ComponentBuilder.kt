/*
 * Builds Hilt's component chain by hand: ComponentBuilder makes a RetainedComponent, which hands
 * out activity builders making ActivityC, which hands out fragment builders making FragmentC.
 * Every level keeps the same AppComponent, and injection and view-model creation end in
 * AppComponent.inject and viewModelProviders. Activities and fragments share one view-model
 * factory, whose ViewModelC components look up providers by class.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.recorder.ui.FragmentInjector
import app.recordings.OnActivityReady
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * Hilt's generated graph below the singleton component, written out: the activity-retained,
 * activity, fragment and view-model components. Each activity and fragment gets its @Inject fields
 * from [inject]; each @HiltViewModel is created by its provider in [viewModelProviders].
 */
class ComponentBuilder(val component: AppComponent) : ActivityRetainedComponentBuilder {
    /**
     * The holder is ignored and the same builder comes back.
     */
    override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

    /**
     * Each build makes a new RetainedComponent with its own retained lifecycle.
     */
    override fun build(): ActivityRetainedComponent = RetainedComponent(component)
}

class RetainedComponent(val component: AppComponent) : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    private val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle() = lifecycle

    /**
     * Each call returns a fresh builder; activity() must be called before build, or the lateinit
     * field throws UninitializedPropertyAccessException.
     */
    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        lateinit var activity: Activity
        override fun activity(activity: Activity) = apply { this.activity = activity }
        override fun build(): ActivityComponent = ActivityC(component, activity)
    }
}

class ActivityC(val component: AppComponent, val activity: Activity) : ActivityComponent, GeneratedComponent,
    OnActivityReady, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint {

    /**
     * Injects the activity's fields through AppComponent.inject, which matches on the activity's
     * type.
     */
    override fun onReady() = component.inject(activity)

    /**
     * As with the activity builder, fragment() must come before build, and the FragmentC keeps
     * this ActivityC to reach the AppComponent.
     */
    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
        lateinit var fragment: Fragment
        override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
        override fun build(): FragmentComponent = FragmentC(this@ActivityC, fragment)
    }

    /**
     * The provider map is built with an empty SavedStateHandle only to read its keys; no Provider
     * is invoked, so no view model is created here. Every key maps to true, and the
     * ViewModelC.Builder makes the component that later creates the view models.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            component.viewModelProviders(SavedStateHandle()).keys.associateWith { true },
            ViewModelC.Builder(component))
}

class FragmentC(val activityC: ActivityC, val fragment: Fragment) : FragmentComponent, GeneratedComponent,
    FragmentInjector, DefaultViewModelFactories.FragmentEntryPoint {

    override fun inject() = activityC.component.inject(fragment)

    /**
     * Reuses the activity's factory, so fragments see the same view-model keys.
     */
    override fun getHiltInternalFactoryFactory() = activityC.getHiltInternalFactoryFactory()
}

class ViewModelC(val component: AppComponent, val savedStateHandle: SavedStateHandle) : ViewModelComponent,
    GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Each call builds a new provider map, and a Provider creates a new view model every time it
     * is invoked.
     */
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = component.viewModelProviders(savedStateHandle)

    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    class Builder(val component: AppComponent) : ViewModelComponentBuilder {
        // Starts with an empty handle, which is used when savedStateHandle() is never called; the
        // lifecycle passed in is ignored.
        private var handle = SavedStateHandle()
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModelC(component, handle)
    }
}
