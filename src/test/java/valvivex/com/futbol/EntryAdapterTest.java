/*
 * Renders single-entry lists through EntryAdapter with no parent view and checks which icon and
 * text colour the row gets from the competition name and from how long ago the match started.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valvivex.com.futbol.model.TvDroidEntry;
import valvivex.com.futbol.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class EntryAdapterTest {

    private static final long HOUR = 60 * 60 * 1000;

    /**
     * startsIn is an offset from now in milliseconds, negative for a match that has already begun.
     */
    private static View row(String competition, long startsIn, boolean remind) {
        TvDroidEntry entry = new TvDroidEntry();
        entry.setDate(new Date(System.currentTimeMillis() + startsIn));
        entry.setMatch("A - B");
        entry.setCompetition(competition);
        entry.setChannels("La 1");
        entry.setRemind(remind);
        ArrayList<TvDroidEntry> items = new ArrayList<TvDroidEntry>();
        items.add(entry);
        return new EntryAdapter(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, items)
                .getView(0, null, null);
    }

    private static int icon(String competition) {
        View row = row(competition, HOUR, false);
        // Compares the resource the icon drawable was made from, not its pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    private static int colour(long startsIn, boolean remind) {
        return ((TextView) row("Serie A", startsIn, remind).findViewById(R.id.middletext)).getCurrentTextColor();
    }

    @Test
    public void iconIsTheFirstCompetitionRuleThatMatches() {
        // Each name takes the earliest rule that fits: "Copa del Rey - Copa Italia" gets copa, not
        // copaitalia, and a name with no rule falls back to ic_launcher.
        assertEquals(R.drawable.liga2, icon("Segunda División, primera vuelta"));
        assertEquals(R.drawable.liga1, icon("Primera División"));
        assertEquals(R.drawable.copa, icon("Copa del Rey - Copa Italia"));
        assertEquals(R.drawable.copaitalia, icon("Copa Italia"));
        assertEquals(R.drawable.champions, icon("Liga Campeones UEFA"));
        assertEquals(R.drawable.ic_launcher, icon("Liga MX"));
    }

    @Test
    public void finishedMatchesAreGreyAndRemindersBlue() {
        // A match counts as finished somewhere between one and two hours after its start, and a
        // reminder's blue overrides the finished grey.
        assertEquals(Color.DKGRAY, colour(-2 * HOUR, false));
        assertEquals(Color.WHITE, colour(-HOUR, false));
        assertEquals(Utils.BLUE_COLOR, colour(-2 * HOUR, true));
    }
}
