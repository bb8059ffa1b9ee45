/*
 * Holds one user record with every field, earning included, as text; Firebase ignores extra
 * database keys when it maps a snapshot onto it.
 */
package com.fenravo.cashforyou;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class user {

    public String phone,password,  deviceId,  referCode,earning;

    public user(String phone,String password, String deviceId, String referCode, String earning) {
        this.phone = phone;
        this.password = password;
        this.deviceId = deviceId;
        this.referCode = referCode;
        this.earning=earning;

    }
}
