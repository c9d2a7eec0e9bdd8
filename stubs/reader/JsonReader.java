/*
 * Stand-in for the JSON binder's character reader that serialization.Deserializer and
 * PropertyBinder take: the text and the read position.
 */
package reader;

public class JsonReader {
    public final String text;
    public int position;

    public JsonReader(String text) {
        this.text = text;
    }
}
