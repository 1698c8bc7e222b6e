package valvivex.com.futbol.utils;

import android.graphics.Color;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import valvivex.com.futbol.model.TvDroidEntry;

public class WebServicesProcess {

    // XML node keys
    private static final String KEY_MATCH = "match";
    private static final String KEY_LOCAL = "local";
    private static final String KEY_VISITANT = "visitant";
    private static final String KEY_RESULT = "result";
    private static final String KEY_COMPETITION = "competition";
    private static final String KEY_DATE = "date";
    private static final String KEY_CHANNEL = "channel";

    public static final int BLUE_COLOR = Color.parseColor("#33CCFF");
    /* *
     * Accede al servicio web y parsea el objeto
     * 
     * @param url String que contiene la URL
     * 
     * @return ArrayList<ArrayList<TvDroidEntry>> con los partidos divididos por día
     */

    public static ArrayList<ArrayList<TvDroidEntry>> accessWebService(String url) throws Exception {
        ArrayList<TvDroidEntry> entries = new ArrayList<TvDroidEntry>();
        WebServices webService = new WebServices(url);
        Map<String, String> params = new HashMap<String, String>();
        String xml = webService.webGet("", params);
        XMLParser parser = new XMLParser();
        Document doc = parser.getDomElement(xml);
        // Each match element becomes one entry, kept in the order the service returns them.
        NodeList nl = doc.getElementsByTagName(KEY_MATCH);
        for (int i = 0; i < nl.getLength(); i++) {
            TvDroidEntry match = new TvDroidEntry();
            Element e = (Element) nl.item(i);

            /* MATCH */
            String local = parser.getValue(e, KEY_LOCAL).trim();
            String visitant = parser.getValue(e, KEY_VISITANT).trim();
            String result = parser.getValue(e, KEY_RESULT).trim();
            // The text is stored as "local result visitant". Utils.getKey needs " - " in it, so
            // the result is expected in a form like "2 - 1". An empty result makes getKey throw
            // and aborts the whole call.
            match.setMatch(local + " " + result + " " + visitant);

            /* COMPETITION */
            match.setCompetition(parser.getValue(e, KEY_COMPETITION).trim());

            /* DATE */
            Date date = getDate(parser.getValue(e, KEY_DATE).trim());
            match.setDate(date);

            /* CHANNEL */
            match.setChannels(parser.getValue(e, KEY_CHANNEL).trim());

            String key = Utils.getKey(match.getMatch(), date);
            match.setKey(key);
            match.setRemind(false);

            entries.add(match);
        }

        // Grouping by day relies on the service returning matches in chronological order.
        return Utils.createLists(entries);

    }

    /* *
     * Convierte un String con el formato yyyy-MM-dd HH:mm:ss a un objeto Date.
     * 
     * @param date Cadena que contiene la fecha
     * 
     * @return Objeto Date correspondiente con la cadena
     * 
     * @throws ParseException si ocurre un error
     */

    private static Date getDate(String date) throws ParseException {
        // Parsed in the device's default time zone. A malformed date throws ParseException, which
        // aborts the whole listing rather than skipping one match.
        SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return parserSDF.parse(date);
    }

}
