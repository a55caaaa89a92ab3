/*
 * Tells whether a field's Java type can be stored as a column value.
 */
package com.brilerix.fxcenter.framework.xutils.db.converter;

import java.util.Date;

/** Which field types a column can hold. */
public final class ColumnConverterFactory {

    /** Primitives and their boxes, String, byte[] and Date. */
    public static boolean isSupportColumnConverter(Class<?> columnType) {
        // Box types are matched by identity, so only the exact classes pass. Date also accepts its
        // subclasses, such as java.sql.Date. isPrimitive is true for void.class as well.
        return columnType.isPrimitive()
                || columnType == Boolean.class || columnType == Byte.class || columnType == Character.class
                || columnType == Short.class || columnType == Integer.class || columnType == Long.class
                || columnType == Float.class || columnType == Double.class
                || columnType == String.class || columnType == byte[].class || Date.class.isAssignableFrom(columnType);
    }
}
