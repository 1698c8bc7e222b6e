/*
 * Checks ResultsUtils.parseSite against a results table served by PageServer: which rows become
 * results, which fields they carry, and that an unreachable page gives null.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import valvivex.com.futbol.model.Result;
import valvivex.com.futbol.utils.results.ResultsUtils;

@RunWith(RobolectricTestRunner.class)
public class ResultsUtilsTest {

    @Test
    public void resultsPageGivesOneResultPerFiveCellRow() throws Exception {
        // Of the four rows, the test expects the heading and the four-cell row to give nothing,
        // and the six-cell row to still give the second result.
        String page = "<table><tbody>"
                + "<tr><td>J</td><td>F</td><td>Local</td><td>Res.</td><td>Visitante</td></tr>"
                + "<tr><td>1</td><td>12/10</td><td>Sevilla</td><td>2 - 1</td><td>Betis</td></tr>"
                + "<tr><td>1</td><td>Getafe</td><td>0 - 0</td><td>Elche</td></tr>"
                + "<tr><td>1</td><td>13/10</td><td>Girona</td><td>1 - 3</td><td>Osasuna</td><td>TV</td></tr>"
                + "</tbody></table>";
        ArrayList<Result> results;
        PageServer server = new PageServer("text/html", page);
        try {
            results = ResultsUtils.parseSite(server.url());
        } finally {
            // Closing in finally frees the port even if parsing throws, and the last assertion
            // relies on the server being gone.
            server.close();
        }
        assertEquals(2, results.size());
        assertEquals("Sevilla", results.get(0).getLocal());
        assertEquals("2 - 1", results.get(0).getResultado());
        assertEquals("Betis", results.get(0).getVisitante());
        assertEquals("Osasuna", results.get(1).getVisitante());

        assertNull(ResultsUtils.parseSite(server.url()));
    }
}
