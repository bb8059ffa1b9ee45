// Small working replacement for the Firebase Realtime Database (not served): one tree of values for the
// whole process, as the server holds it, filled at first use from database.json beside this file.
package com.google.firebase.database;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final HashMap<String, Object> root = new HashMap<>();
    final List<DatabaseReference.Registration> registrations = new ArrayList<>();
    long pushes;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
                instance.root.putAll(toMap(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())));
            } catch (Exception e) {
                throw new IllegalStateException("database.json: " + e.getMessage(), e);
            }
        }
        return instance;
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : DatabaseReference.stored(value));
        }
        return map;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
