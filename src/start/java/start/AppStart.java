// The start: runs the app in its host, Robolectric, against the stand-in server on the data folder
// given by -Ddata (stubs/data by default), and prints what its two screens show.
package start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.StandInServer;
import valvivex.com.futbol.R;
import valvivex.com.futbol.TVDroidJSoupActivity;
import valvivex.com.futbol.view.classification.ClassificationActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * AsyncTask work lands in this executor and waits there until settle runs it, so downloads
     * happen only at known points.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(new File(System.getProperty("data")));
        // Must come before any activity starts, or their first downloads would go to the default
        // executor instead of waiting for settle.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            TVDroidJSoupActivity main = Robolectric.buildActivity(TVDroidJSoupActivity.class).setup().get();
            // After this, the listing download queued during setup has run and its result has been
            // drawn.
            settle();
            TabHost tabs = main.findViewById(android.R.id.tabhost);
            // Tab tags run TAB_TAG_0, TAB_TAG_1, and on without gaps, so the first missing tag
            // ends the loop.
            for (int i = 0; shadowOf(tabs).getSpecByTag("TAB_TAG_" + i) != null; i++) {
                tabs.setCurrentTab(i);
                System.out.println("[" + shadowOf(tabs).getCurrentTabSpec().getTag() + "] "
                        + shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel());
                // A tab with no list tagged after it prints only its heading line.
                ListView list = tabs.getCurrentView().findViewWithTag("LIST_TAG_TAB_TAG_" + i);
                for (int row = 0; list != null && row < list.getCount(); row++) {
                    // A null convertView makes the adapter build a fresh row for each position.
                    View view = list.getAdapter().getView(row, null, list);
                    System.out.println("  " + text(view, R.id.toptext) + " | "
                            + text(view, R.id.middletext) + " | " + text(view, R.id.bottomtext));
                }
            }

            ClassificationActivity tables = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
            Spinner spinner = tables.findViewById(R.id.competition_spinner);
            for (int league = 0; league < spinner.getCount(); league++) {
                // Each league is selected and settled before its table is read, so the table holds
                // that league's rows.
                spinner.setSelection(league);
                settle();
                System.out.println("[" + spinner.getItemAtPosition(league) + "]");
                TableLayout table = tables.findViewById(R.id.classification_table);
                // Row 0 is the dummy heading row, so the loop starts at 1.
                for (int row = 1; row < table.getChildCount(); row++) {
                    TableRow cells = (TableRow) table.getChildAt(row);
                    System.out.println("  " + ((TextView) cells.getChildAt(0)).getText() + " | "
                            + ((TextView) cells.getChildAt(1)).getText() + " | "
                            + ((TextView) cells.getChildAt(2)).getText());
                }
            }
        } finally {
            // Stops the server even when a screen fails to start or a cast throws.
            server.stop();
        }
    }

    /**
     * Idles the main looper so queued work is handed to the executor, runs every background task,
     * then idles again so the results they post back to the main thread are applied.
     */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
