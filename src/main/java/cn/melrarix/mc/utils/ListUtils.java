/*
 * Null-tolerant list helpers: a null list counts as empty and has size 0, so callers need no
 * separate null check.
 */
package cn.melrarix.mc.utils;

import java.util.List;

public class ListUtils {

    /**
     * list 为 null 或没有元素
     */
    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }

    /**
     * list 的元素个数，null 时为 0
     */
    public static <V> int getSize(List<V> sourceList) {
        return sourceList == null ? 0 : sourceList.size();
    }
}
