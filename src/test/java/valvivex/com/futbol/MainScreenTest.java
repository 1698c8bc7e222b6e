/*
 * Drives TVDroidJSoupActivity over listing files written as
 * day|time|home|result|away|competition|channels, where day is an offset from today. It checks the
 * day tabs, the rows and their caching in TvDroidApplication, the error dialog, reloading, swipes
 * between tabs, sharing from a long-pressed row and the premium offers. Each case writes the file
 * first, launches, and settles before reading any view, so lists are counted only after the
 * download has been shown.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import valvivex.com.futbol.model.TvDroidEntry;
import valvivex.com.futbol.utils.Utils;

public class MainScreenTest extends StandInCase {

    /**
     * Launches the main screen and settles, so the first download has been drawn before any check.
     */
    private TVDroidJSoupActivity launch() {
        TVDroidJSoupActivity activity = Robolectric.buildActivity(TVDroidJSoupActivity.class).setup().get();
        settle();
        return activity;
    }

    private static TabHost tabs(TVDroidJSoupActivity activity) {
        return activity.findViewById(android.R.id.tabhost);
    }

    private static ListView currentList(TVDroidJSoupActivity activity) {
        TabHost tabs = tabs(activity);
        // Each tab's list is tagged LIST_TAG_ followed by the tab's own tag, so the current index
        // finds it.
        return tabs.getCurrentView().findViewWithTag("LIST_TAG_TAB_TAG_" + tabs.getCurrentTab());
    }

    private static String tabLabel(TabHost tabs, int position) {
        return shadowOf(shadowOf(tabs).getSpecByTag("TAB_TAG_" + position)).getIndicatorLabel();
    }

    private static String match(ListView list, int position) {
        return ((TvDroidEntry) list.getItemAtPosition(position)).getMatch();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void listingShowsOneTabADayFromTodayAndIsCached() throws Exception {
        // Eight matches from yesterday to five days ahead: two fall today, yesterday's gets no tab
        // and day 5 lies past the five tabs made.
        write("listing.txt",
                "-1|21:00|Real Madrid|2 - 1|Barcelona|Primera División|Movistar",
                "0|00:00|Sevilla|1 - 1|Betis|Copa del Rey|La 1",
                "0|23:59|Arsenal|-|Chelsea|Premier League|DAZN",
                "1|21:00|Juventus|-|Milan|Serie A|DAZN",
                "2|21:00|Bayern|-|Dortmund|Bundesliga|Movistar",
                "3|21:00|PSV|-|Ajax|Eredivisie|Canal Extra",
                "4|21:00|Liverpool|-|Inter|Liga Campeones UEFA|Movistar",
                "5|21:00|Roma|-|Lazio|Serie A|DAZN");
        TVDroidJSoupActivity activity = launch();

        TabHost tabs = tabs(activity);
        for (int day = 0; day < 5; day++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, day);
            // Labels come from Utils.getTabName of today plus the day offset, so tab 0 is today.
            assertEquals(Utils.getTabName(date.getTime()), tabLabel(tabs, day));
        }
        // Five tabs at most: the day-5 match gets none.
        assertNull(shadowOf(tabs).getSpecByTag("TAB_TAG_5"));

        ListView today = currentList(activity);
        assertEquals(2, today.getCount());
        View row = today.getAdapter().getView(0, null, today);
        assertEquals(R.drawable.copa,
                shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // The time loses its leading zero, so 00:00 shows as 0:00, and is joined to the
        // competition with " - ".
        assertEquals("0:00 - Copa del Rey", text(row, R.id.toptext));
        // The match line is home, result and away joined by spaces, so result "-" gives "Sevilla -
        // Betis" and "1 - 1" gives "Sevilla 1 - 1 Betis".
        assertEquals("Sevilla 1 - 1 Betis", text(row, R.id.middletext));
        assertEquals("La 1", text(row, R.id.bottomtext));
        // The 00:00 match is over once 100 minutes ago is today; till then it is still on.
        boolean firstOver = Utils.compareWithCurrentDate(new Date(System.currentTimeMillis() - 100 * 60 * 1000));
        assertEquals(firstOver ? Color.DKGRAY : Color.WHITE,
                ((TextView) row.findViewById(R.id.middletext)).getCurrentTextColor());
        // Laid out in a strip one row high, the list shows the row it was opened at.
        today.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        today.layout(0, 0, 480, 10);
        // The list opens at the first match not yet over: row 1 once the 00:00 match has finished,
        // otherwise row 0.
        assertEquals(firstOver ? 1 : 0, today.getFirstVisiblePosition());

        // A new screen in the same process shows the cached listing without downloading it.
        write("listing.txt", "0|23:59|Otro|-|Partido|Serie A|DAZN");
        TVDroidJSoupActivity again = launch();
        // Still the first download's row, not Otro - Partido, so the cached listing was reused.
        assertEquals("Sevilla 1 - 1 Betis", match(currentList(again), 0));
    }

    @Test
    public void emptyListingShowsOnePlaceholderTab() throws Exception {
        // With no rows the screen still builds TAB_TAG_0, and shows the empty view instead of
        // matches.
        write("listing.txt");
        TVDroidJSoupActivity activity = launch();

        assertTrue(shadowOf(tabs(activity)).getSpecByTag("TAB_TAG_0") != null);
        assertNull(shadowOf(tabs(activity)).getSpecByTag("TAB_TAG_1"));
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.empty).getVisibility());
    }

    @Test
    public void failedDownloadOffersRecargarAndSalir() throws Exception {
        // The server is down before launch, so the very first download fails.
        stopStandIn();
        TVDroidJSoupActivity activity = launch();
        assertEquals("Compruebe su conexión a internet.", shadowOf(latestDialog()).getMessage().toString());

        write("listing.txt", "0|23:59|Sevilla|-|Betis|Primera División|DAZN");
        startStandIn();
        // The positive button retries; with the server back and a row written, the listing now
        // appears.
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        settle();
        assertEquals("Sevilla - Betis", match(currentList(activity), 0));

        // A match without a result cannot be keyed, so the whole listing fails.
        write("listing.txt", "0|23:59|Sevilla||Betis|Primera División|DAZN");
        shadowOf(activity).clickMenuItem(R.id.recargar);
        settle();
        AlertDialog failed = latestDialog();
        assertTrue(failed.isShowing());
        click(failed, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recargarDownloadsAgainAndBackDropsTheCache() throws Exception {
        write("listing.txt", "0|23:59|Sevilla|-|Betis|Primera División|DAZN");
        TVDroidJSoupActivity activity = launch();
        TvDroidApplication application = (TvDroidApplication) activity.getApplication();

        write("listing.txt", "0|23:59|Arsenal|-|Chelsea|Premier League|DAZN");
        shadowOf(activity).clickMenuItem(R.id.recargar);
        settle();
        // The reload replaced the cached lists: getList() holds one list per day, and day 0's
        // first row is the new match.
        assertEquals("Arsenal - Chelsea", application.getList().get(0).get(0).getMatch());
        // Robolectric's TabHost keeps the cleared tab, so the new day's tab comes after it.
        tabs(activity).setCurrentTab(1);
        assertEquals("Arsenal - Chelsea", match((ListView) tabs(activity).getCurrentView()
                .findViewWithTag("LIST_TAG_TAB_TAG_0"), 0));

        // Back drops the lists held by the application, leaving getList() null.
        activity.onBackPressed();
        assertNull(application.getList());
    }

    private static void fling(TVDroidJSoupActivity activity, float fromX, float toX) {
        long start = SystemClock.uptimeMillis();
        // Four x positions from fromX to toX in thirds, so 100 to 400 gives 100, 200, 300 and 400,
        // all at a fixed y of 300.
        float[] xs = {fromX, (2 * fromX + toX) / 3, (fromX + 2 * toX) / 3, toX};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            // Events are 20 ms apart from one down time, making a fast horizontal swipe of 300 px
            // over 60 ms.
            MotionEvent event = MotionEvent.obtain(start, start + 20 * i, actions[i], xs[i], 300, 0);
            // Sent to the activity, not to a view, so the activity's own touch dispatch sees the
            // whole gesture.
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void flingsMoveBetweenTabsAndStopAtTheEnds() throws Exception {
        write("listing.txt",
                "0|23:59|Sevilla|-|Betis|Primera División|DAZN",
                "1|21:00|Juventus|-|Milan|Serie A|DAZN",
                "2|21:00|Bayern|-|Dortmund|Bundesliga|Movistar");
        TVDroidJSoupActivity activity = launch();
        TabHost tabs = tabs(activity);

        // A left-to-right swipe on the first tab stays put; right-to-left moves one tab on.
        fling(activity, 100, 400);
        assertEquals(0, tabs.getCurrentTab());
        fling(activity, 400, 100);
        fling(activity, 400, 100);
        assertEquals(2, tabs.getCurrentTab());
        fling(activity, 400, 100);
        // On the last tab a further right-to-left swipe is ignored, while left-to-right goes back
        // one.
        assertEquals(2, tabs.getCurrentTab());
        fling(activity, 100, 400);
        assertEquals(1, tabs.getCurrentTab());
    }

    private static MenuItem contextItem(int id, View row, int position) {
        // A RoboMenuItem whose menu info names the row and position, as a long press on that list
        // row would supply.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenuInfo getMenuInfo() {
                return new AdapterContextMenuInfo(row, position, 0);
            }
        };
    }

    @Test
    public void shareSendsTheLongPressedMatchOfTheCurrentTab() throws Exception {
        // Tab 1 holds the two day-1 matches, so its position 1 is Arsenal - Chelsea, the one
        // shared.
        write("listing.txt",
                "-1|21:00|Real Madrid|2 - 1|Barcelona|Primera División|Movistar",
                "0|23:59|Sevilla|-|Betis|Primera División|DAZN",
                "1|20:00|Juventus|-|Milan|Serie A|DAZN",
                "1|22:00|Arsenal|-|Chelsea|Premier League|Movistar");
        TVDroidJSoupActivity activity = launch();
        tabs(activity).setCurrentTab(1);
        ListView list = currentList(activity);
        TvDroidEntry entry = (TvDroidEntry) list.getItemAtPosition(1);

        // Calls the context handler directly with the built item, standing for a long press
        // followed by a pick of Share.
        activity.onContextItemSelected(contextItem(R.id.share, list.getAdapter().getView(1, null, list), 1));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is "FutbolTV:" and two spaces, the match, then on a new line the start from
        // Utils.dateToString and the channels in brackets, then the download line.
        assertEquals("FutbolTV:  Arsenal - Chelsea\n[" + Utils.dateToString(entry.getDate())
                + ", Movistar]\nDescarga FutbolTV en: app-download.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void premiumItemsOpenTheStoreOffer() throws Exception {
        write("listing.txt", "0|23:59|Sevilla|-|Betis|Primera División|DAZN");
        TVDroidJSoupActivity activity = launch();
        ListView list = currentList(activity);
        View row = list.getAdapter().getView(0, null, list);

        AlertDialog previous = null;
        // Three options-menu items and two context items, each of which must open a new offer
        // dialog rather than its screen or action.
        for (int id : new int[] {R.id.clasificacion, R.id.resultados, R.id.settings, R.id.add_alarm,
                R.id.del_alarm}) {
            if (id == R.id.add_alarm || id == R.id.del_alarm) {
                activity.onContextItemSelected(contextItem(id, row, 0));
            } else {
                shadowOf(activity).clickMenuItem(id);
            }
            AlertDialog offer = latestDialog();
            // A new dialog object for each item shows that none of them reuses the previous offer.
            assertNotSame(previous, offer);
            assertTrue(offer.isShowing());
            // No activity starts until an offer is accepted.
            assertNull(shadowOf(activity).getNextStartedActivity());
            previous = offer;
        }

        // Declining closes the offer and opens nothing.
        click(previous, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(previous.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.clasificacion);
        click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Accepting opens the premium app's store page with ACTION_VIEW, with flags that keep that
        // page out of this task's history once it is left.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.valvivex.futboltvpremium", market.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_NO_HISTORY,
                market.getFlags());
    }
}
