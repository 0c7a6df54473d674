/*
 * Static language code; setLanguage also saves it via SPUtil.save, but getLanguage returns only
 * the in-memory field.
 */
package com.elvevik.demo.application;

import android.content.Context;

/**全局数据
 */
public class GlobalData {
    public static int lauguage ;

    public static void setLanguage(Context context,int lang) {
        lauguage = lang;
        SPUtil.save(context,lang);
    }

    public static int getLanguage() {
        return lauguage;
    }
}
