// Stand-in for Firebase Realtime Database's reference (not served): a path in FirebaseDatabase's tree.
// A value listener gets its location's snapshot later on the main thread once after it is added and again
// after every change there, as long as it is still registered when that moment comes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    // a new child under a key made of the time and a count: unique, and in the order of the calls
    public DatabaseReference push() {
        return child(String.format(Locale.ROOT, "-%013d%06d", System.currentTimeMillis(), ++database.pushes));
    }

    public String getKey() {
        String[] keys = DataSnapshot.keys(path);
        return keys.length == 0 ? null : keys[keys.length - 1];
    }

    public void setValue(Object value) {
        String[] keys = DataSnapshot.keys(path);
        HashMap<String, Object> node = database.root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof HashMap)) {
                node.put(keys[i], new HashMap<String, Object>());
            }
            node = (HashMap<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], stored(value));
        for (Registration registration : database.registrations) {
            String changed = path + "/", listened = registration.reference.path + "/";
            if (changed.startsWith(listened) || listened.startsWith(changed)) {
                registration.post();
            }
        }
    }

    // a String as it is, a whole number as a Long, any other object as a map of its public fields
    static Object stored(Object value) {
        if (value instanceof String) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        HashMap<String, Object> fields = new HashMap<>();
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && field.get(value) != null) {
                    fields.put(field.getName(), stored(field.get(value)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return fields;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Registration registration = new Registration(this, listener);
        database.registrations.add(registration);
        registration.post();
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(database.registrations)) {
            if (registration.listener == listener && registration.reference.path.equals(path)) {
                database.registrations.remove(registration);
            }
        }
    }

    static class Registration {
        final DatabaseReference reference;
        final ValueEventListener listener;

        Registration(DatabaseReference reference, ValueEventListener listener) {
            this.reference = reference;
            this.listener = listener;
        }

        void post() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (reference.database.registrations.contains(Registration.this)) {
                        listener.onDataChange(new DataSnapshot(null,
                                DataSnapshot.copy(reference.database.root)).child(reference.path));
                    }
                }
            });
        }
    }
}
