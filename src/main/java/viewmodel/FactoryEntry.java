package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.y_2$d;

import functions.Mapper;

/**
 * Pairs a view model class with the function that creates it.
 */
public final class FactoryEntry<T extends ViewModel> {
    public final Class<T> viewModelClass;
    public final Mapper<KeyedStore, T> factory;

    /**
     * The factory is cast unchecked to a mapper from store to T; a factory producing another type
     * fails only when its result is used.
     */
    public FactoryEntry(final Class viewModelClass, final y_2$d factory) {
        this.viewModelClass = viewModelClass;
        this.factory = (Mapper<KeyedStore, T>) (Mapper) factory;
    }
}
