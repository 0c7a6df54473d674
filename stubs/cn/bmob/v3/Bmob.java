// Stand-in for the cloud backend SDK: keeps tables as JSON files on the device.
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Bmob {
    static Context context;
    private static long lastTime;

    public static void initialize(Context c, String appKey) {
        // The app key is ignored. In the Bmob SDK it names the cloud application, while this stub
        // only keeps tables as JSON files in the app's files directory.
        context = c.getApplicationContext();
    }

    static void check() throws BmobException {
        if (context == null) {
            throw new BmobException(9001, "Bmob is not initialized");
        }
    }

    static File file(String name) throws BmobException {
        check();
        return new File(context.getFilesDir(), "bmob/" + name + ".json");
    }

    // The stored JSON, or null when the file does not exist.
    static JsonElement load(String name) throws BmobException {
        File f = file(name);
        if (!f.exists()) {
            return null;
        }
        try (Reader r = new InputStreamReader(new FileInputStream(f), "UTF-8")) {
            return JsonParser.parseReader(r);
        } catch (IOException | RuntimeException e) {
            throw new BmobException(9015, e.toString());
        }
    }

    static JsonArray rows(String table) throws BmobException {
        JsonElement rows = load(table);
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    static void write(String name, JsonElement data) throws BmobException {
        File f = file(name);
        f.getParentFile().mkdirs();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8")) {
            new Gson().toJson(data, w);
        } catch (IOException e) {
            throw new BmobException(9015, e.toString());
        }
    }

    static String table(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    static Type typeArgument(Object listener) {
        return ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    static String str(JsonElement row, String field) {
        JsonElement v = row.isJsonObject() ? row.getAsJsonObject().get(field) : null;
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }

    // Strictly increasing within the process, so sorting by time finds the latest write.
    static synchronized String now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(lastTime));
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
