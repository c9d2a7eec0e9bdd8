/*
 * Stand-in for the JSON binder's property description that serialization.PropertyBinder reads: its
 * name and type, and the field or method that reads and writes it.
 */
package meta;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PropertyInfo {
    public String name;
    public Class<?> type;
    public Field field;
    public Method method;
    /** Whether to write through the field rather than the method. */
    public boolean useField;
    /** Whether the property is a collection or map that is filled rather than replaced. */
    public boolean isCollection;
}
