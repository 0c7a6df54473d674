// Stand-in for the cloud backend SDK's SMS codes: the code is written to the log instead of sent.
package cn.bmob.v3;

import android.util.Log;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BmobSMS {
    static final Map<String, String> codes = new HashMap<>();
    private static int sent;

    public static void requestSMSCode(String phone, String template, final QueryListener<Integer> listener) {
        try {
            Bmob.check();
        } catch (final BmobException e) {
            Bmob.post(() -> listener.done(null, e));
            return;
        }
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        codes.put(phone, code);
        Log.i("BmobSMS", "SMS code for " + phone + ": " + code);
        final int id = ++sent;
        Bmob.post(() -> listener.done(id, null));
    }
}
