/*
 * Stand-in for Kotlin's one-argument function type (Function1) as viewmodel.FactoryEntry keeps its
 * factory.
 */
package functions;

public interface Mapper<A, B> {
    B invoke(A value);
}
