/*
 * Checks that WebServicesProcess.accessWebService throws when any match in the served XML is
 * malformed, even after a good first match.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valvivex.com.futbol.utils.WebServicesProcess;

@RunWith(RobolectricTestRunner.class)
public class WebServicesProcessTest {

    /**
     * The date uses the same yyyy-MM-dd HH:mm:ss form as StandInServer's listing.
     */
    private static final String GOOD = "<match><local>A</local><result>-</result><visitant>B</visitant>"
            + "<competition>Serie A</competition><date>2026-01-10 21:00:00</date><channel>DAZN</channel></match>";

    private static void fails(String secondMatch) throws Exception {
        try (PageServer service = new PageServer("text/xml", "<matches>" + GOOD + secondMatch + "</matches>")) {
            assertThrows(Exception.class, () -> WebServicesProcess.accessWebService(service.url()));
        }
    }

    @Test
    public void oneBadMatchFailsTheWholeListing() throws Exception {
        // First a date in another form, then an empty result; each is expected to fail the whole
        // call.
        fails(GOOD.replace("2026-01-10 21:00:00", "10/01/2026 21:00"));
        fails(GOOD.replace("<result>-</result>", "<result></result>"));
    }
}
