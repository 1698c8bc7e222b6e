/*
 * Tests Utils on fixed dates in the default time zone: match keys, splitting entries into one list
 * per day, the start of today, reading and writing Spanish dates, the year picked for a month, and
 * parsing a listing page served by PageServer.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valvivex.com.futbol.model.TvDroidEntry;
import valvivex.com.futbol.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * clear() zeroes the seconds and milliseconds so dates compare exactly; month is Calendar's
     * zero-based constant and the year is fixed at 2026.
     */
    private static Date date(int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2026, month, day, hour, minute);
        return cal.getTime();
    }

    private static Calendar calendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    @Test
    public void keyDropsTheScoreAndNeedsTheDash() {
        Date date = date(Calendar.OCTOBER, 5, 21, 5);
        // The expected key is both names without spaces, then 2026, 9 (Calendar's October), 5, 21
        // and 5, with no padding.
        assertEquals("RealMadridBarcelona202695215", Utils.getKey("Real Madrid - Barcelona", date));
        assertEquals(Utils.getKey("Real Madrid - Barcelona", date), Utils.getKey("Real Madrid 2 - 1 Barcelona", date));
        // Without the separating dash, getKey is expected to throw rather than return.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Utils.getKey("Real Madrid  Barcelona", date));
    }

    @Test
    public void listsSplitWhenTheWeekdayChanges() throws Exception {
        ArrayList<TvDroidEntry> entries = new ArrayList<TvDroidEntry>();
        // The last two entries are one minute apart but fall on different days, so the test
        // expects lists of two and one.
        for (Date date : Arrays.asList(date(Calendar.MARCH, 2, 18, 0), date(Calendar.MARCH, 2, 23, 59),
                date(Calendar.MARCH, 3, 0, 0))) {
            TvDroidEntry entry = new TvDroidEntry();
            entry.setDate(date);
            entries.add(entry);
        }
        ArrayList<ArrayList<TvDroidEntry>> lists = Utils.createLists(entries);
        assertEquals(2, lists.size());
        assertEquals(2, lists.get(0).size());
        assertEquals(1, lists.get(1).size());
    }

    @Test
    public void todayStartsAtMidnight() {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        // Midnight counts as today; one millisecond earlier does not.
        assertTrue(Utils.compareWithCurrentDate(midnight.getTime()));
        assertFalse(Utils.compareWithCurrentDate(new Date(midnight.getTimeInMillis() - 1)));
    }

    @Test
    public void spanishDatesAreReadAndWritten() {
        Calendar read = calendar(Utils.getDate("Sábado 12 de Octubre", "21:05"));
        assertEquals(Calendar.OCTOBER, read.get(Calendar.MONTH));
        assertEquals(12, read.get(Calendar.DAY_OF_MONTH));
        assertEquals(21, read.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, read.get(Calendar.MINUTE));
        // A lowercase month with a trailing period still reads as March, and a word that is no
        // month falls back to January.
        assertEquals(Calendar.MARCH, calendar(Utils.getDate("Lunes 3 de marzo.", "9:00")).get(Calendar.MONTH));
        assertEquals(Calendar.JANUARY, calendar(Utils.getDate("Lunes 3 de Brumario", "9:00")).get(Calendar.MONTH));

        // 2 March 2026 is a Monday; the expected text has two spaces before an unpadded hour.
        assertEquals("Lunes 2 de Marzo  9:05", Utils.dateToString(date(Calendar.MARCH, 2, 9, 5)));
        assertEquals("9:05", Utils.dateSimpleToString(date(Calendar.MARCH, 2, 9, 5)));
        // 12 December 2026 is a Saturday, written as Sáb. with its period.
        assertEquals("Sáb. 12", Utils.getTabName(date(Calendar.DECEMBER, 12, 20, 0)));
        assertEquals(Utils.getTabName(new Date()), Utils.getTabName(null));
    }

    @Test
    public void everyMonthIsReadInTheYearNearestToday() {
        Calendar from = Calendar.getInstance();
        // The window reaches seven months either side of now, so each month read must land in
        // whichever year puts it inside it.
        from.add(Calendar.MONTH, -7);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.MONTH, 7);
        for (String month : new String[] {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
                "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"}) {
            Date read = Utils.getDate("Jueves 15 de " + month, "20:00");
            assertTrue(month, read.after(from.getTime()) && read.before(to.getTime()));
        }
    }

    /**
     * A table inside div class lado2: a heading row, a Saturday match with two channel spans, a
     * two-cell notice row, and a Sunday match with a score and no channels.
     */
    private static final String LISTING_PAGE = "<html><body><div class=\"lado2\"><table>"
            + "<tr><td>Día</td><td>Hora</td><td>Partido</td><td>Competición</td></tr>"
            + "<tr><td>Sábado 12 de Octubre</td><td>21:00</td><td>Sevilla - Betis</td>"
            + "<td><b>Primera División</b><br><span>La 1</span><span>DAZN</span></td></tr>"
            + "<tr><td>Aviso</td><td>sin partidos</td></tr>"
            + "<tr><td>Domingo 13 de Octubre</td><td>18:30</td><td>Arsenal 2 - 1 Chelsea</td>"
            + "<td><b>Premier League</b><br></td></tr>"
            + "</table></div></body></html>";

    @Test
    public void listingPageGivesTheMatchesOfEachDay() throws Exception {
        ArrayList<ArrayList<TvDroidEntry>> lists;
        try (PageServer page = new PageServer("text/html", LISTING_PAGE)) {
            lists = Utils.parseSite(page.url(), null);
        }
        // The two dated rows are expected to give one list each.
        assertEquals(2, lists.size());
        TvDroidEntry saturday = lists.get(0).get(0);
        // Only the end is checked because the year is chosen relative to today, so the weekday of
        // 12 October shifts from year to year.
        assertTrue(Utils.dateToString(saturday.getDate()).endsWith(" 12 de Octubre  21:00"));
        assertEquals("Sevilla - Betis", saturday.getMatch());
        assertEquals("Primera División", saturday.getCompetition());
        // Channel spans are expected to be joined by " - ", with the competition taken from the
        // bold text alone.
        assertEquals("La 1 - DAZN", saturday.getChannels());
        assertEquals(Utils.getKey("Sevilla - Betis", saturday.getDate()), saturday.getKey());
        assertFalse(saturday.getRemind());
        assertEquals("", lists.get(1).get(0).getChannels());

        // One unreadable hour is expected to make the whole parse return null, not just skip its
        // row.
        try (PageServer page = new PageServer("text/html", LISTING_PAGE.replace("21:00", "a las nueve"))) {
            assertNull(Utils.parseSite(page.url(), null));
        }
        PageServer closed = new PageServer("text/html", LISTING_PAGE);
        closed.close();
        // A closed server's URL also gives null rather than an exception.
        assertNull(Utils.parseSite(closed.url(), null));
    }
}
