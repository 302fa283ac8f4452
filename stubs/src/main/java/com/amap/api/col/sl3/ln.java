// Stand-in for an AMap SDK internal (com.amap.api.col.sl3.ln): the two static steps ll runs on the
// Context after data was applied. Each records the applied data under its own name.
package com.amap.api.col.sl3;

import android.content.Context;

final class ln {
    /** SharedPreferences file the steps write to. */
    static final String PREFS = "amap_sl3_ln";

    /** After a lookup without a key. */
    static void c(Context context) {
        record(context, "c");
    }

    /** After a lookup by key. */
    static void d(Context context) {
        record(context, "d");
    }

    private static void record(Context context, String step) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(step, lc.applied).commit();
    }
}
