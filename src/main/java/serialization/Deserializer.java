/*
 * Reads a value of the given Type from a JsonReader.
 */
package serialization;

import java.lang.reflect.Type;

import reader.JsonReader;

public interface Deserializer {
    <T> T deserialize(JsonReader reader, Type type, Object owner);
}
