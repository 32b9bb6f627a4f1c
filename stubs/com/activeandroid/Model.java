// Stand-in for the ActiveAndroid library, which no registry serves: only what the app uses.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/**
 * A row of the table named by the subclass's Table annotation; the Id column tells whether it is
 * stored yet.
 */
public abstract class Model {
    private Long id;

    /**
     * Inserts the row the first time, and updates the row with this id afterwards.
     */
    public final void save() {
        SQLiteDatabase database = ActiveAndroid.getDatabase(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumnFields(getClass())) {
                String name = field.getAnnotation(Column.class).name();
                Object value = field.get(this);
                // Only int and String fields work here; any other type fails the String cast,
                // unlike ActiveAndroid, which also stores types such as long and boolean.
                if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else {
                    values.put(name, (String) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (id == null) {
            id = database.insert(ActiveAndroid.getTableName(getClass()), null, values);
        } else {
            database.update(ActiveAndroid.getTableName(getClass()), values, "Id = ?", new String[]{String.valueOf(id)});
        }
    }

    /**
     * Fills the id and the annotated fields from the cursor's current row.
     */
    public final void loadFromCursor(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("Id"));
        try {
            for (Field field : ActiveAndroid.getColumnFields(getClass())) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (field.getType() == int.class) {
                    field.setInt(this, cursor.getInt(index));
                } else {
                    field.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
