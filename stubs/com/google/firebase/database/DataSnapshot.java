/*
 * Part of the small replacement for the Firebase Realtime Database client: a node's value as the
 * server sent it (JSON), and its mapping onto a class's public fields by name.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {
    private final String key;
    private final Object value;

    public DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * A new T whose public fields take the node's children of the same name; fields without a
     * child keep their initial value. Null when the node holds no object.
     */
    public <T> T getValue(Class<T> type) {
        // Only object nodes convert; the real client also returns plain values such as strings and
        // numbers.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        JSONObject node = (JSONObject) value;
        try {
            T result = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !node.has(field.getName())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                String name = field.getName();
                // Fields of other types stay unset and setters go unused, unlike the real mapper.
                if (fieldType == String.class) {
                    field.set(result, node.getString(name));
                } else if (fieldType == int.class) {
                    field.setInt(result, node.getInt(name));
                } else if (fieldType == long.class) {
                    field.setLong(result, node.getLong(name));
                } else if (fieldType == double.class) {
                    field.setDouble(result, node.getDouble(name));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(result, node.getBoolean(name));
                }
            }
            return result;
        } catch (Exception e) {
            throw new DatabaseException("Failed to convert value of node " + key + " to " + type.getName(), e);
        }
    }
}
