/*
 * Builds an ordered map from column name to ColumnEntity by reading the fields of an entity class
 * and then those of each superclass in turn, stopping at Object. getColumnMap creates a new
 * LinkedHashMap and passes it to the recursive collectColumns, which adds every qualifying field
 * it finds. A name already in the map is never replaced, so a subclass field wins over a
 * superclass field with the same column name, and subclass columns come first in iteration order.
 */
package com.brilerix.fxcenter.pack;

import com.brilerix.fxcenter.framework.xutils.common.util.LogUtil;
import com.brilerix.fxcenter.framework.xutils.db.annotation.Column;
import com.brilerix.fxcenter.framework.xutils.db.converter.ColumnConverterFactory;
import com.brilerix.fxcenter.framework.xutils.db.table.ColumnEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class ColumnEntityCollector {

    /**
     * Each call builds and returns its own map. Calls are serialized on the class, but
     * collectColumns itself is not synchronized when it is called directly.
     */
    public static synchronized LinkedHashMap<String, ColumnEntity> getColumnMap(Class<?> entityType) {
        LinkedHashMap<String, ColumnEntity> columnMap = new LinkedHashMap<String, ColumnEntity>();
        collectColumns(entityType, columnMap);
        return columnMap;
    }

    public static void collectColumns(Class<?> clazz, HashMap<String, ColumnEntity> columnMap) {
        // Ends the walk up the hierarchy, so fields declared on Object are never examined.
        if (Object.class.equals(clazz)) {
            return;
        }

        try {
            Field[] fields = clazz.getDeclaredFields();
            // fill column map
            for (Field field : fields) {
                int modifiers = field.getModifiers();
                // Static and transient fields are never columns, even when they carry the Column
                // annotation.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }

                Column column = field.getAnnotation(Column.class);
                if (column == null) continue;

                // support the column type
                if (ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                    ColumnEntity entity = new ColumnEntity(clazz, field, column);
                    // Keeps the first entity seen for a name; subclasses are visited before their
                    // superclasses.
                    if (!columnMap.containsKey(entity.getName())) {
                        columnMap.put(entity.getName(), entity);
                    }
                }
            }

            // support inherit
            Class<?> superClass = clazz.getSuperclass();
            collectColumns(superClass, columnMap);

        } catch (Throwable e) {
            // Each level has its own catch, so a failure logs and stops the current class and all
            // its ancestors. Columns already added from subclasses stay in the map.
            LogUtil.e(e.getMessage(), e);
        }
    }
}
