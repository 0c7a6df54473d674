// Stand-in for the cloud backend SDK's query: filters, sorts and pages a local JSON table.
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BmobQuery<T> {
    private final Map<String, Object> where = new LinkedHashMap<>();
    private String order;
    private int limit = -1;
    private int skip;

    public void addWhereEqualTo(String field, Object value) {
        where.put(field, value);
    }

    // A field name, "-" in front for descending.
    public void order(String order) {
        // Only one sort key is handled. A comma-separated list, which a Bmob query accepts for
        // several keys, is taken here as a single field name.
        this.order = order;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(final FindListener<T> listener) {
        Class<T> type = (Class<T>) Bmob.typeArgument(listener);
        try {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement r : Bmob.rows(Bmob.table(type))) {
                if (matches(r.getAsJsonObject())) {
                    rows.add(r.getAsJsonObject());
                }
            }
            if (order != null) {
                final boolean desc = order.startsWith("-");
                final String field = desc ? order.substring(1) : order;
                Comparator<JsonObject> c = (a, b) -> compare(a.get(field), b.get(field));
                Collections.sort(rows, desc ? Collections.reverseOrder(c) : c);
            }
            Gson gson = new Gson();
            final List<T> found = new ArrayList<>();
            for (int i = skip; i < rows.size() && (limit < 0 || found.size() < limit); i++) {
                found.add(gson.fromJson(rows.get(i), type));
            }
            Bmob.post(() -> listener.done(found, null));
        } catch (final BmobException e) {
            Bmob.post(() -> listener.done(null, e));
        }
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, Object> w : where.entrySet()) {
            JsonElement value = row.get(w.getKey());
            if (w.getValue() instanceof BmobObject) {
                String id = ((BmobObject) w.getValue()).getObjectId();
                if (value == null || id == null || !id.equals(Bmob.str(value, "objectId"))) {
                    return false;
                }
            } else if (compare(value, new Gson().toJsonTree(w.getValue())) != 0) {
                return false;
            }
        }
        return true;
    }

    // Missing values sort first; numbers compare by value, the rest as text.
    private static int compare(JsonElement a, JsonElement b) {
        boolean noA = a == null || a.isJsonNull();
        boolean noB = b == null || b.isJsonNull();
        if (noA || noB) {
            return noA == noB ? 0 : noA ? -1 : 1;
        }
        if (a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()
                && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return a.getAsBigDecimal().compareTo(b.getAsBigDecimal());
        }
        return text(a).compareTo(text(b));
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
