// Example caller of ll, doing the AMap SDK's part (nothing in the app or in the AMap SDK on the
// classpath calls ll): builds lf and an lc from key=value pairs, calls ll.a for a key with the
// app's context and prints what lc applied and what ln stored. Run it with
// mvn -B test -Dtest=LlExample -Dll.pairs=city=beijing,country=cn -Dll.key=city
package com.amap.api.col.sl3;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LlExample {

    @Test
    public void run() throws Exception {
        Map<String, String> values = new HashMap<>();
        for (String pair : System.getProperty("ll.pairs", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        lf executor = new lf();
        new ll(executor, new lc(values), context).a(System.getProperty("ll.key"));
        // lf runs its tasks one after another on one thread, so this waits for ll's task.
        executor.a(() -> { }).get(5, TimeUnit.SECONDS);
        System.out.println("lc applied: " + lc.applied);
        System.out.println("ln stored: " + context.getSharedPreferences(ln.PREFS, Context.MODE_PRIVATE).getAll());
    }
}
