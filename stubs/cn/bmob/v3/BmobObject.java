// Stand-in for the cloud backend SDK's row base class: saves and updates rows in the local JSON tables.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public void save(final SaveListener<String> listener) {
        try {
            String table = Bmob.table(getClass());
            JsonArray rows = Bmob.rows(table);
            // The objectId is generated locally as ten hex characters of a random UUID; the Bmob
            // service assigns it on the server.
            objectId = Bmob.newId();
            createdAt = updatedAt = Bmob.now();
            rows.add(new Gson().toJsonTree(this));
            Bmob.write(table, rows);
            final String id = objectId;
            Bmob.post(() -> listener.done(id, null));
        } catch (final BmobException e) {
            Bmob.post(() -> listener.done(null, e));
        }
    }

    // Merges this object's non-null fields into the row with that objectId.
    public void update(String objectId, final UpdateListener listener) {
        try {
            String table = Bmob.table(getClass());
            JsonArray rows = Bmob.rows(table);
            JsonObject row = null;
            for (JsonElement r : rows) {
                if (objectId.equals(Bmob.str(r, "objectId"))) {
                    row = r.getAsJsonObject();
                }
            }
            if (row == null) {
                throw new BmobException(101, "object not found: " + objectId);
            }
            for (Map.Entry<String, JsonElement> f : new Gson().toJsonTree(this).getAsJsonObject().entrySet()) {
                if (!f.getKey().equals("objectId") && !f.getKey().equals("createdAt")) {
                    row.add(f.getKey(), f.getValue());
                }
            }
            updatedAt = Bmob.now();
            row.addProperty("updatedAt", updatedAt);
            Bmob.write(table, rows);
            if (this instanceof BmobUser) {
                BmobUser.refreshCurrentUser(row);
            }
            Bmob.post(() -> listener.done(null));
        } catch (final BmobException e) {
            Bmob.post(() -> listener.done(e));
        }
    }
}
