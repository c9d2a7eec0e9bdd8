/*
 * Stand-in for Lifecycle's view-model factory interface (obfuscated y$d, ViewModelProvider.Factory
 * in a later Lifecycle) that viewmodel.FactoryEntry takes.
 */
package androidx.lifecycle;

public interface y_2$d {
    <T extends ViewModel> T create(Class<T> modelClass);
}
