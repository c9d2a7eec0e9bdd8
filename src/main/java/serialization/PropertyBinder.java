/*
 * Connects one property of an owner class to JSON reading: subclasses parse in deserialize, and
 * the helpers here store values into an instance through the property's field or its method. For
 * enum-typed properties the constructor builds a sorted table of name hashes, with the constants
 * reordered to match, so findEnum turns a hash into a constant by binary search. setValue replaces
 * ordinary values but merges maps and collections into what the instance already holds.
 */
package serialization;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.json.JsonException;
import meta.PropertyInfo;
import reader.JsonReader;

/**
 * 属性的绑定器
 * <p/>
 * json与对象属性的读写会封装到一个类中
 */
public abstract class PropertyBinder {
    //属主对象类型
    public final Class<?> type;
    //用于绑定一个属性，包括名称、类型、字段、方法信息
    public final PropertyInfo property;
    //枚举常量数组，用于提高枚举量的读取性能
    public Enum[] enumConstants;
    //枚举常量名称哈希码，对应于enumConstants数组，用于提高枚举量读取性能
    public long[] hashes;

    public PropertyBinder(Class<?> type, final PropertyInfo p) {
        this.type = type;
        this.property = p;
        //缓存枚举类型的属性值表
        if (p == null) {
            // Without a property the enum tables stay null, so findEnum returns null for any key.
            return;
        }
        Class<?> pclass = p.type;
        if (pclass.isEnum()) {
            Enum<?>[] array = (Enum[]) pclass.getEnumConstants();
            int len = array.length;
            long[] harray = new long[len];
            // harray keeps the hashes in declaration order while hashes is sorted below; the
            // second loop uses harray to match each sorted hash back to its constant.
            hashes = new long[array.length];
            //遍历保存枚举项的哈希码，用于反序列化的快速查找
            for (int i = 0; i < array.length; i++) {
                String key = array[i].name();
                // Start from a fixed seed, then for each char XOR it in and multiply by a fixed
                // constant, wrapping on overflow; callers of findEnum must hash names with the
                // same steps.
                long hashCode = 0xcbf29ce484222325L;
                for (int j = 0; j < key.length(); ++j) {
                    char ch = key.charAt(j);
                    hashCode ^= ch;
                    hashCode *= 1099511628211L;
                }
                harray[i] = hashCode;
                hashes[i] = hashCode;
            }
            Arrays.sort(hashes);
            // Example: for constants A and B with hash(B) < hash(A), hashes becomes [hB, hA] and
            // enumConstants [B, A], so findEnum(hA) finds index 1 and returns A.
            enumConstants = new Enum[array.length];
            //将枚举项按名称哈希码的顺序排列，与hashes数组一一对应
            for (int i = 0; i < hashes.length; i++) {
                for (int j = 0; j < len; j++) {
                    if (hashes[i] == harray[j]) {
                        enumConstants[i] = array[j];
                        break;
                    }
                }
            }
        }
    }

    /**
     * 通过枚举量名的哈希码查找对应的枚举项
     *
     * @param key 枚举项名称的哈希码
     * @return 枚举项
     */
    public final Enum findEnum(long key) {
        if (enumConstants == null) {
            return null;
        }
        // A negative index means no constant has that name hash.
        int index = Arrays.binarySearch(hashes, key);
        if (index < 0) {
            return null;
        }
        return enumConstants[index];
    }

    /**
     * 反序列化json数据，并将结果写入指定对象（o）的当前属性中
     *
     * @param reader 字符读取器
     * @param o      被写入的对象
     * @param type   o对象的类型
     * @param cache  已反序列化的对象缓存表
     */
    public abstract void deserialize(JsonReader reader, Object o, Type type, HashMap<Type, HashMap<Long, Object>> cache);

    /**
     * The primitive writers set the field directly without boxing; writeDouble takes the instance
     * first, while the other three take the value first.
     */
    public final void writeDouble(Object instance, double value) throws IllegalAccessException {
        property.field.setDouble(instance, value);
    }

    public final void writeFloat(float value, Object instance)
            throws IllegalAccessException {
        property.field.setFloat(instance, value);
    }

    public final void writeInt(int value, Object instance)
            throws IllegalAccessException {
        property.field.setInt(instance, value);
    }

    public final void writeLong(long value, Object instance)
            throws IllegalAccessException {
        property.field.setLong(instance, value);
    }

    public void setValue(Object instance, Object value) {
        boolean primitive = property.type.isPrimitive();
        // A null for a primitive property is skipped, leaving the current value in place.
        if (value == null && primitive) {
            // 基本类型的属性不能赋值为null，直接跳过
            return;
        }

        Field field = property.field;
        try {
            if (property.useField) {
                if (!property.isCollection) {
                    field.set(instance, value);
                } else {
                    // Collection properties are merged, not replaced: the parsed entries are added
                    // to the map or collection the instance already holds, and nothing is written
                    // if that container is null.
                    if (Map.class.isAssignableFrom(property.type)) {
                        Map map = (Map) field.get(instance);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) field.get(instance);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                }
            } else {
                Method method = property.method;
                // Without field access, the method acts as a one-argument setter for plain values
                // and as a no-argument getter of the existing container for collections.
                if (!property.isCollection) {
                    method.invoke(instance, value);
                } else {
                    if (Map.class.isAssignableFrom(property.type)) {
                        Map map = (Map) method.invoke(instance);
                        if (map != null) {
                            map.putAll((Map) value);
                        }
                    } else {
                        Collection collection = (Collection) method.invoke(instance);
                        if (collection != null) {
                            collection.addAll((Collection) value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is rethrown as JsonException naming the property.
            throw new JsonException("set property error, " + property.name, e);
        }
    }
}
