// Stand-in for the cloud backend SDK's user: rows in the _User table, the current user kept in a file.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Keeps users as rows of a locally stored _User table and checks the login code against the one
 * BmobSMS last logged for that phone, whereas the Bmob SDK sends both the code check and the user
 * rows to its cloud service.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String mobilePhoneNumber;

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public static <T> T getCurrentUser(Class<T> type) {
        try {
            JsonElement user = Bmob.load("currentUser");
            return user == null ? null : new Gson().fromJson(user, type);
        } catch (BmobException e) {
            return null;
        }
    }

    static void refreshCurrentUser(JsonObject row) throws BmobException {
        JsonElement user = Bmob.load("currentUser");
        if (user != null && row.get("objectId").equals(user.getAsJsonObject().get("objectId"))) {
            Bmob.write("currentUser", row);
        }
    }

    // Logs in with the last code sent to the phone; the first login creates the user row.
    @SuppressWarnings("unchecked")
    public static <T> void signOrLoginByMobilePhone(String phone, String code, final LogInListener<T> listener) {
        Type t = Bmob.typeArgument(listener);
        Class<?> type = t instanceof Class ? (Class<?>) t : BmobUser.class;
        try {
            JsonArray users = Bmob.rows("_User");
            if (code == null || !code.equals(BmobSMS.codes.get(phone))) {
                throw new BmobException(207, "wrong SMS code");
            }
            JsonObject user = null;
            for (JsonElement u : users) {
                if (phone.equals(Bmob.str(u, "mobilePhoneNumber"))) {
                    user = u.getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                String now = Bmob.now();
                user.addProperty("objectId", Bmob.newId());
                user.addProperty("createdAt", now);
                user.addProperty("updatedAt", now);
                user.addProperty("username", phone);
                user.addProperty("mobilePhoneNumber", phone);
                users.add(user);
                Bmob.write("_User", users);
            }
            Bmob.write("currentUser", user);
            final T result = (T) new Gson().fromJson(user, type);
            Bmob.post(() -> listener.done(result, null));
        } catch (final BmobException e) {
            Bmob.post(() -> listener.done(null, e));
        }
    }
}
