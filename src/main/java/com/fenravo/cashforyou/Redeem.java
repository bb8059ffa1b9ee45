package com.fenravo.cashforyou;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Redeem {
    public String phone;
    public String amount;

    public Redeem(String phone,String amount){
        this.phone=phone;
        this.amount=amount;
    }
}
