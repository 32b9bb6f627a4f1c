// Stand-in for the ActiveAndroid library, which no registry serves: only what the app uses.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the app's SQLite database. A model's table is made on its first use, from its annotations.
 */
public final class ActiveAndroid {
    private static SQLiteDatabase database;
    private static final Set<Class<?>> createdTables = new HashSet<>();

    public static void initialize(Context context) {
        database = context.openOrCreateDatabase("ActiveAndroid.db", Context.MODE_PRIVATE, null);
        createdTables.clear();
    }

    /**
     * Unlike the library, which creates its tables when the database is opened during initialize,
     * this stub creates each model's table on the first request for it here.
     */
    public static SQLiteDatabase getDatabase(Class<? extends Model> type) {
        if (createdTables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + getTableName(type) + " (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : getColumnFields(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(field.getType() == int.class ? " INTEGER" : " TEXT");
            }
            database.execSQL(sql.append(")").toString());
        }
        return database;
    }

    public static String getTableName(Class<? extends Model> type) {
        return type.getAnnotation(Table.class).name();
    }

    public static List<Field> getColumnFields(Class<? extends Model> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
