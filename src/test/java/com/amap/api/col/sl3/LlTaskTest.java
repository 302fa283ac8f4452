/*
 * Under Robolectric with a plain Application, checks that ll's a with a key present in lc's map
 * puts that key's value in lc.applied and under "d" in the ln.PREFS preferences. A missing key
 * must leave both null. Each test waits on the executor before it asserts.
 */
package com.amap.api.col.sl3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Runs ll's task through lf and lc. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LlTaskTest {
    private final lf executor = new lf();
    private final lc source = new lc(Collections.singletonMap("city", "beijing"));
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // lc.applied is static, so it is reset before each test to keep one test's value out of
        // the next.
        lc.applied = null;
    }

    /** Waits for ll's task: lf runs its tasks one after another on one thread. */
    private void drain() throws Exception {
        // The empty task only gives the test something to wait on, and the wait is bounded at five
        // seconds so the test cannot hang.
        executor.a(() -> { }).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void keyFound_dataAppliedAndStepDRecorded() throws Exception {
        new ll(executor, source, context).a("city");
        drain();

        assertEquals("beijing", lc.applied);
        assertEquals("beijing", context.getSharedPreferences(ln.PREFS, Context.MODE_PRIVATE).getString("d", null));
    }

    @Test
    public void keyMissing_nothingApplied() throws Exception {
        // "town" is not a key in the source's single-entry map, which holds only "city".
        new ll(executor, source, context).a("town");
        drain();

        assertNull(lc.applied);
        assertNull(context.getSharedPreferences(ln.PREFS, Context.MODE_PRIVATE).getString("d", null));
    }
}
