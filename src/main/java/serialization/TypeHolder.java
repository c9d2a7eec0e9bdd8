package serialization;

import java.lang.reflect.Type;

/**
 * Same shape as TypeSource but a separate type, so the two are not interchangeable.
 */
public interface TypeHolder {
    /**
     * 取对象类型
     *
     * @return 类型
     */
    Type getType();
}
