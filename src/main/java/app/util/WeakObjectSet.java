/*
 * One static set backed by WeakHashMap; membership uses equals and hashCode, and collected entries
 * disappear.
 */
package app.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 只保存对象的弱引用，对象自身被其他地方使用时，所占据的内存空间不会因为它的存在而被消耗
 */
public final class WeakObjectSet {
    public static final Set<Object> weakSet = Collections.newSetFromMap(new WeakHashMap<>());
}
