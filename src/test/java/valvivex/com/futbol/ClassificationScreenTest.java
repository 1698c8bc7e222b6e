/*
 * Drives ClassificationActivity through its spinner, its reload item and its error dialog, and
 * checks the drawn table against the rows written for each league; the last case calls
 * ClassificationUtils.parseSite directly on a served page. Every screen case keeps the same order:
 * write the league files, open or choose, then settle before reading the table.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import valvivex.com.futbol.model.Classification;
import valvivex.com.futbol.utils.classification.ClassificationUtils;
import valvivex.com.futbol.view.classification.ClassificationActivity;

public class ClassificationScreenTest extends StandInCase {

    /**
     * Spinner position i shows the rows written to clasificacion-LEAGUES[i].txt, as
     * eachLeagueIsDownloadedOnceThenCached checks for all five.
     */
    private static final int[] LEAGUES = {1, 2, 97, 110, 98};

    private ClassificationActivity open() {
        // visible() lets layout run, so the height check in openingDrawsTheFirstLeague has real
        // sizes.
        ClassificationActivity activity = Robolectric.buildActivity(ClassificationActivity.class).setup().visible().get();
        settle();
        return activity;
    }

    private void choose(ClassificationActivity activity, int position) {
        ((Spinner) activity.findViewById(R.id.competition_spinner)).setSelection(position);
        settle();
    }

    /** The drawn rows under the dummy row, each "position|team|points". */
    private static ArrayList<String> table(ClassificationActivity activity) {
        TableLayout table = activity.findViewById(R.id.classification_table);
        // Fails fast if the first child is not the dummy row, so a layout change cannot silently
        // shift every row by one.
        assertEquals(R.id.dummy_row, table.getChildAt(0).getId());
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 1; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText()
                    + "|" + ((TextView) row.getChildAt(2)).getText());
        }
        return rows;
    }

    @Test
    public void openingDrawsTheFirstLeague() throws Exception {
        // Declared in the manifest, so the host can start it; otherwise this throws.
        RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName("valvivex.com.futbol", ClassificationActivity.class.getName()), 0);
        // Opening with no choice made shows spinner position 0, which is served from the league 1
        // file.
        write("clasificacion-1.txt", "1|Real Madrid|40", "2|Barcelona|38");
        ClassificationActivity activity = open();

        assertEquals("[1|Real Madrid|40, 2|Barcelona|38]", table(activity).toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_classification)).getChildAt(0) instanceof AdView);
        // The banner leaves room for the table.
        assertTrue(((View) activity.findViewById(R.id.classification_table).getParent()).getHeight() > 0);
    }

    @Test
    public void eachLeagueIsDownloadedOnceThenCached() throws Exception {
        for (int league : LEAGUES) {
            write("clasificacion-" + league + ".txt", "1|Equipo " + league + "|30");
        }
        ClassificationActivity activity = open();
        for (int position = 0; position < LEAGUES.length; position++) {
            choose(activity, position);
            assertEquals("[1|Equipo " + LEAGUES[position] + "|30]", table(activity).toString());
        }

        // Rewriting league 1 after it was shown must not change it: going back to position 0
        // redraws the first copy, not Cambiado.
        write("clasificacion-1.txt", "1|Cambiado|31");
        choose(activity, 0);
        assertEquals("[1|Equipo 1|30]", table(activity).toString());
    }

    @Test
    public void recargarDownloadsTheCurrentLeagueAgain() throws Exception {
        write("clasificacion-1.txt", "1|Real Madrid|40");
        write("clasificacion-2.txt", "1|Racing|36");
        ClassificationActivity activity = open();
        choose(activity, 1);

        // Position 1 is league 2; the reload item fetches that league again even though it was
        // cached, so the new row replaces Racing.
        write("clasificacion-2.txt", "1|Leganés|37");
        shadowOf(activity).clickMenuItem(R.id.recargar);
        settle();
        assertEquals("[1|Leganés|37]", table(activity).toString());
    }

    @Test
    public void failedDownloadOffersRecargarAndSalir() throws Exception {
        // Nothing was written, so the first download fails and the connection dialog appears.
        ClassificationActivity activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Compruebe su conexión a internet.", shadowOf(dialog).getMessage().toString());

        write("clasificacion-1.txt", "1|Real Madrid|40");
        // The positive button retries the same league, which now succeeds.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("[1|Real Madrid|40]", table(activity).toString());

        stopStandIn();
        // Position 2 was never loaded, so with the server stopped it needs a download and fails;
        // the negative button then closes the screen.
        choose(activity, 2);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parserSkipsTwoHeadingRowsAndKeepsFourCellRows() throws Exception {
        // Five rows per tbody: two headings, one four-cell row, one with three cells and one with
        // five; only the four-cell row should count.
        String body = "<tbody><tr><td>a</td><td>9</td><td>Cabecera</td><td>0</td></tr>"
                + "<tr><td>b</td><td>9</td><td>Cabecera</td><td>0</td></tr>"
                + "<tr><td>x</td><td>1</td><td>Inter</td><td>40</td></tr>"
                + "<tr><td>1</td><td>Napoli</td><td>37</td></tr>"
                + "<tr><td>x</td><td>2</td><td>Milan</td><td>31</td><td>+5</td></tr></tbody>";
        ArrayList<Classification> rows;
        try (PageServer page = new PageServer("text/html", "<table>" + body + body + "</table>")) {
            // Position comes from the second cell, team and points from the third and fourth:
            // x|1|Inter|40 gives 1, Inter, 40.
            rows = ClassificationUtils.parseSite(page.url());
        }
        // Two tbodies each give one Inter row, so the two heading rows are skipped in every tbody,
        // not once per page.
        assertEquals(2, rows.size());
        assertEquals("1", rows.get(0).getPosition());
        assertEquals("Inter", rows.get(0).getTeam());
        assertEquals("40", rows.get(0).getPoints());
        assertEquals("Inter", rows.get(1).getTeam());
    }
}
