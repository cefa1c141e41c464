package dagger.hilt.android.internal.lifecycle;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import java.util.Map;

/** What Hilt generates in this package to build the view-model factory's factory. */
public final class DefaultViewModelFactories_InternalFactoryFactory_Factory {
    public static DefaultViewModelFactories.InternalFactoryFactory newInstance(
            Map<Class<?>, Boolean> keySet, ViewModelComponentBuilder viewModelComponentBuilder) {
        return new DefaultViewModelFactories.InternalFactoryFactory(keySet, viewModelComponentBuilder);
    }
}
