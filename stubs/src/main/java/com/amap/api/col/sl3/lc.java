// Stand-in for an AMap SDK internal (com.amap.api.col.sl3.lc): the data source ll's task looks up,
// and the static step that applies the data found.
package com.amap.api.col.sl3;

import java.util.Map;
import java.util.TreeMap;

class lc {
    /** The data last given to d. */
    static volatile String applied;

    private final Map<String, String> values;

    lc(Map<String, String> values) {
        this.values = new TreeMap<>(values);
    }

    /** Lookup without a key: every entry as "key=value" lines, or null when there are none. */
    String a() {
        if (values.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    /** Lookup by key; null when the key is absent. */
    String a(String key) {
        return values.get(key);
    }

    static void d(String data) {
        applied = data;
    }
}
