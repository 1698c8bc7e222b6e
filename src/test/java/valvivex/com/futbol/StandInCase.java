/*
 * Base class that gives each test a fresh temporary data folder served by StandInServer, with the
 * app's AsyncTask work held in a paused executor; write() fills data files, click() presses dialog
 * buttons, and settle() finishes downloads.
 */
package valvivex.com.futbol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;

/**
 * Runs each test with the stand-in server on a data folder of the test's own, and the app's
 * background tasks under the test's control.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInCase {

    @Rule
    public final TemporaryFolder data = new TemporaryFolder();

    private final PausedExecutorService background = new PausedExecutorService();
    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        // Tasks the app starts from now on wait in this executor until settle() runs them.
        ShadowPausedAsyncTask.overrideExecutor(background);
        server = StandInServer.start(data.getRoot());
    }

    @After
    public void stopStandIn() {
        // The field is still null if start() threw; stopping frees ports 443 and 80 for the next
        // test's start().
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Writes a data file of the stand-in, one line each. */
    protected void write(String name, String... lines) throws IOException {
        Files.write(new File(data.getRoot(), name).toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    protected void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the pending downloads and what they post back to the main thread. */
    protected void settle() {
        // The first idle lets posted work submit its tasks, runAll runs them on the paused
        // executor, and the second idle delivers what they post back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
