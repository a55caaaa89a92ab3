/*
 * Describes one annotated field of an entity; the column name is the field's own Java name.
 */
package com.brilerix.fxcenter.framework.xutils.db.table;

import com.brilerix.fxcenter.framework.xutils.db.annotation.Column;

import java.lang.reflect.Field;

/** A @Column field of an entity class; the column is named after the field. */
public final class ColumnEntity {

    private final Field columnField;

    public ColumnEntity(Class<?> entityType, Field field, Column column) {
        this.columnField = field;
    }

    /**
     * Taken straight from the field, so renaming the field renames the column.
     */
    public String getName() {
        return columnField.getName();
    }
}
