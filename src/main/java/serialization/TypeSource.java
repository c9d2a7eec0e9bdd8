/*
 * Exposes a reflective Type through a single getter.
 */
package serialization;

import java.lang.reflect.Type;

public interface TypeSource {
    Type getType();
}
