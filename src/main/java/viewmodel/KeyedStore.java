package viewmodel;

import java.util.LinkedHashMap;

/**
 * Base store of keyed entries, backed by an insertion-ordered map.
 */
public abstract class KeyedStore {
    /** Store without entries; EMPTY is its shared instance. */
    public static final class EmptyStore extends KeyedStore {
        public static final EmptyStore EMPTY = new EmptyStore();
    }

    /**
     * Raw map keyed by entry key; insertion order is kept, so iteration follows the order entries
     * were added.
     */
    public final LinkedHashMap map = new LinkedHashMap();

    public interface Key<T> {}
}
