package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function1;

/**
 * Pairs a view model class with the function that creates it.
 */
public final class FactoryEntry<T extends ViewModel> {
    public final Class<T> viewModelClass;
    public final Function1<KeyedStore, T> factory;

    /**
     * The factory is cast unchecked to a mapper from store to T; a factory producing another type
     * fails only when its result is used.
     */
    public FactoryEntry(final Class viewModelClass, final ViewModelProvider.Factory factory) {
        this.viewModelClass = viewModelClass;
        this.factory = (Function1<KeyedStore, T>) (Function1) factory;
    }
}
