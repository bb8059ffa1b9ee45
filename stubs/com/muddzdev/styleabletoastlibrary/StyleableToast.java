// Stand-in for the StyleableToast library (not served): hands the text on to android.widget.Toast.
package com.muddzdev.styleabletoastlibrary;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {

    public static Toast makeText(Context context, String text, int style) {
        return Toast.makeText(context, text, Toast.LENGTH_SHORT);
    }
}
