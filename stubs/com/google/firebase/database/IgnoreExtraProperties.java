// Stand-in for Firebase Realtime Database's annotation (not served): marks a model class; nothing reads it.
package com.google.firebase.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreExtraProperties {
}
