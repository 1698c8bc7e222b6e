/*
 * Turns a match listing into TvDroidEntry objects grouped by day and formats the date text shown
 * for them. parseSite fetches an HTML page with Jsoup and reads each four-cell table row. For each
 * row it takes the kickoff time from getDate and an identifier from getKey, then hands the flat
 * list to createLists, which splits it into runs of the same weekday. The date helpers read the
 * device clock and default time zone through Calendar. The demo builders make sample entries keyed
 * the same way as parsed ones.
 */
package valvivex.com.futbol.utils;

import android.database.SQLException;
import android.graphics.Color;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import valvivex.com.futbol.db.RemindersDBAdapter;
import valvivex.com.futbol.model.TvDroidEntry;

public class Utils {

    /**
     * Log tag passed to every Log.e call in this class.
     */
    private static final String tag = "Utils";

    /**
     * Parsed once when the class loads; Color.parseColor returns a fully opaque ARGB int for a
     * six-digit hex string.
     */
    public static final int BLUE_COLOR = Color.parseColor("#33CCFF");

    /**
     * Devuelve la fecha correspondiente a los datos pasados por parámetro, en el año más cercano a la fecha
     * actual.
     *
     * @param fecha String con el día del mes y el mes
     * @param hora  String con la hora y minutos.
     * @return Fecha del partido
     */
    public static Date getDate(String fecha, String hora) {
        // fecha is split on single spaces and needs at least four tokens, with the day of month
        // second and the month name fourth, as in 'Sábado 14 de marzo'; hora must look like
        // '21:30'. Fewer tokens throw ArrayIndexOutOfBoundsException and non-numeric parts throw
        // NumberFormatException, which end parseSite with null.
        String[] fechaAux = fecha.split(" ");
        String[] hourAux = hora.split(":");
        int dayOTM = Integer.parseInt(fechaAux[1]);
        // Months are zero-based as Calendar expects; a word matching none of the prefixes below
        // leaves 0, January. Prefix matching also accepts a token with trailing characters, such
        // as 'marzo,'.
        int month = 0;
        if (fechaAux[3].toLowerCase().startsWith("enero")) {
            month = 0;
        } else if (fechaAux[3].toLowerCase().startsWith("febrero")) {
            month = 1;
        } else if (fechaAux[3].toLowerCase().startsWith("marzo")) {
            month = 2;
        } else if (fechaAux[3].toLowerCase().startsWith("abril")) {
            month = 3;
        } else if (fechaAux[3].toLowerCase().startsWith("mayo")) {
            month = 4;
        } else if (fechaAux[3].toLowerCase().startsWith("junio")) {
            month = 5;
        } else if (fechaAux[3].toLowerCase().startsWith("julio")) {
            month = 6;
        } else if (fechaAux[3].toLowerCase().startsWith("agosto")) {
            month = 7;
        } else if (fechaAux[3].toLowerCase().startsWith("septiembre")) {
            month = 8;
        } else if (fechaAux[3].toLowerCase().startsWith("octubre")) {
            month = 9;
        } else if (fechaAux[3].toLowerCase().startsWith("noviembre")) {
            month = 10;
        } else if (fechaAux[3].toLowerCase().startsWith("diciembre")) {
            month = 11;
        }

        int hour = Integer.parseInt(hourAux[0]);
        int minute = Integer.parseInt(hourAux[1]);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The year comes from the device clock, moved by one where the month lies more than six
        // months away, so January read in late December falls in the next year. This overload
        // does not set seconds or milliseconds, so they keep their current values.
        int year = cal.get(Calendar.YEAR);
        // Worked example: in February (1) a match in October (9) gives 8, above 6, so the previous
        // year is used; in January (0) a match in July (6) gives exactly 6 and keeps the current
        // year.
        int monthsAway = month - cal.get(Calendar.MONTH);
        if (monthsAway < -6) {
            year++;
        } else if (monthsAway > 6) {
            year--;
        }
        // The default Calendar is lenient, so a day such as 31 in a 30-day month rolls into the
        // next month instead of throwing.
        cal.set(year, month, dayOTM, hour, minute);

        return cal.getTime();
    }

    /**
     * Formats only the clock time as an unpadded hour, a colon and a two-digit minute, e.g. 9:05
     * or 21:30.
     */
    public static String dateSimpleToString(Date date) {
        String text = "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String minute;
        // Minutes below 10 get a leading zero; the hour is left unpadded.
        if (cal.get(Calendar.MINUTE) < 10) {
            minute = "0" + cal.get(Calendar.MINUTE);
        } else {
            minute = String.valueOf(cal.get(Calendar.MINUTE));
        }

        text = text + String.valueOf(hour) + ":" + minute;

        return text;
    }

    /**
     * Builds the long Spanish form from weekday, day of month, month name and time, e.g. 'Sábado
     * 14 de Marzo  21:30'; the month text ends in a space and another is added before the hour, so
     * two spaces separate them.
     */
    public static String dateToString(Date date) {
        String text = "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Each DAY_OF_WEEK value from SUNDAY to SATURDAY has a branch, so a weekday word is always
        // written.
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        if (dow == Calendar.SUNDAY) {
            text = text + "Domingo ";
        } else if (dow == Calendar.MONDAY) {
            text = text + "Lunes ";
        } else if (dow == Calendar.TUESDAY) {
            text = text + "Martes ";
        } else if (dow == Calendar.WEDNESDAY) {
            text = text + "Miércoles ";
        } else if (dow == Calendar.THURSDAY) {
            text = text + "Jueves ";
        } else if (dow == Calendar.FRIDAY) {
            text = text + "Viernes ";
        } else if (dow == Calendar.SATURDAY) {
            text = text + "Sábado ";
        }

        text = text + String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + " ";

        // Calendar months run from 0 to 11, so 0 maps to Enero and 11 to Diciembre.
        int month = cal.get(Calendar.MONTH);
        if (month == 0) {
            text = text + "de Enero ";
        } else if (month == 1) {
            text = text + "de Febrero ";
        } else if (month == 2) {
            text = text + "de Marzo ";
        } else if (month == 3) {
            text = text + "de Abril ";
        } else if (month == 4) {
            text = text + "de Mayo ";
        } else if (month == 5) {
            text = text + "de Junio ";
        } else if (month == 6) {
            text = text + "de Julio ";
        } else if (month == 7) {
            text = text + "de Agosto ";
        } else if (month == 8) {
            text = text + "de Septiembre ";
        } else if (month == 9) {
            text = text + "de Octubre ";
        } else if (month == 10) {
            text = text + "de Noviembre ";
        } else if (month == 11) {
            text = text + "de Diciembre ";
        }

        String minute;
        if (cal.get(Calendar.MINUTE) < 10) {
            minute = "0" + cal.get(Calendar.MINUTE);
        } else {
            minute = String.valueOf(cal.get(Calendar.MINUTE));
        }
        text = text + " " + String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + ":" + minute;

        return text;
    }

    /**
     * Calendar.add carries into the next day, so at 23:00 the result is 01:00 of the following
     * day.
     */
    public static Date getCurrentDatePlusTwo() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.HOUR_OF_DAY, 2);
        return cal.getTime();
    }

    /**
     * Produces the short tab label of weekday abbreviation plus day of month, e.g. 'Sáb. 14'; a
     * null date is replaced by the current time through one recursive call.
     */
    public static String getTabName(Date date) {
        if (date == null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            return getTabName(cal.getTime());
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String text = "";
            int dow = cal.get(Calendar.DAY_OF_WEEK);
            if (dow == Calendar.SUNDAY) {
                text = text + "Dom. ";
            } else if (dow == Calendar.MONDAY) {
                text = text + "Lun. ";
            } else if (dow == Calendar.TUESDAY) {
                text = text + "Mar. ";
            } else if (dow == Calendar.WEDNESDAY) {
                text = text + "Mié. ";
            } else if (dow == Calendar.THURSDAY) {
                text = text + "Jue. ";
            } else if (dow == Calendar.FRIDAY) {
                text = text + "Vie. ";
            } else if (dow == Calendar.SATURDAY) {
                text = text + "Sáb. ";
            }

            text = text + String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

            return text;
        }
    }


    /*
     * @param url String que contiene la URL de la página web
     * @return ArrayList con los partidos divididos por día
     */
    public static ArrayList<ArrayList<TvDroidEntry>> parseSite(String url, RemindersDBAdapter db) {
        try {
            // Jsoup waits up to 10 seconds for the server; a timeout or network failure is an
            // IOException, caught below, after which the method returns null.
            Document doc = Jsoup.connect(url).timeout(10 * 1000).get(); // da un timeout de 10 segundos
            // en caso de no responder el server
            Elements rows = doc.select("div[class=lado2]");
            // :gt(0) drops the row at sibling index 0 in each table, the header, and :lt(1000)
            // keeps indexes below 1000, so rows 1 to 999 are read.
            rows = rows.select("table tr:gt(0):lt(1000)"); // se omite la cabecera y se limitan las filas
            ArrayList<TvDroidEntry> result = new ArrayList<TvDroidEntry>();
            for (int i = 0; i < rows.size(); i++) {
                Element row = rows.get(i);
                // Only rows with exactly four child cells are used: date, time, match text, and a
                // cell holding competition and channels; other rows produce no entry.
                if (row.children() != null && row.children().size() == 4) {
                    TvDroidEntry tdEntry = new TvDroidEntry();

                    /* DATE */
                    String date1 = null;
                    String date2 = null;
                    Date date = null;
                    if (row.child(0) != null && row.child(0).text() != null && row.child(1) != null && row.child(1)
                            .text() != null) {
                        date1 = row.child(0).text();
                        date2 = row.child(1).text();
                        // An exception from getDate is not caught here, so one malformed date ends
                        // the whole parse in the generic catch and the method returns null.
                        date = getDate(date1, date2);
                        tdEntry.setDate(date);
                    }

                    /* MATCH */
                    String match = null;
                    if (row.child(2) != null && row.child(2).text() != null) {
                        match = row.child(2).text();
                        tdEntry.setMatch(match);
                    }

                    /* COMPETITION */
                    String competition = null;
                    if (row.child(3) != null && row.child(3).text() != null) {
                        try {
                            // The competition is the first child element of the fourth cell; if
                            // that cell has no child elements, child(0) throws, the error is
                            // logged and competition stays null.
                            competition = row.child(3).child(0).text();
                        } catch (Exception e) {
                            Log.e(tag, "No hay competición", e);
                        }
                        tdEntry.setCompetition(competition);

                        /* CHANELS */
                        String channels = "";
                        try {
                            // Channels start at the third child of the fourth cell and are joined
                            // with ' - ', e.g. children [competition, other, 'La 1', 'Gol'] give
                            // 'La 1 - Gol'; with fewer than three children channels stays empty.
                            for (int j = 2; j < row.child(3).children().size(); j++) {
                                if (j == 2) {
                                    channels += row.child(3).child(j).text();
                                } else {
                                    channels += " - " + row.child(3).child(j).text();
                                }
                            }
                        } catch (Exception e) {
                            Log.e(tag, "No hay canal para este partido", e);
                        }
                        tdEntry.setChannels(channels);
                    }


                    // getKey dereferences both match and date, so if either were still null here
                    // it would throw and the whole parse would return null through the catch
                    // blocks.
                    String key = getKey(match, date);
                    tdEntry.setKey(key);
                    tdEntry.setRemind(false);
                    result.add(tdEntry);
                }
            }

            // createLists starts a new day only when the weekday changes, so grouping relies on
            // the rows arriving in date order.
            return createLists(result);

        } catch (IOException e) {
            Log.e(tag, "Error de entrada salida.");
        } catch (SQLException e) {
            Log.e(tag, "Error accediendo a la base de datos.", e);
        } catch (Exception e) {
            Log.e(tag, "Error: " + e.getCause(), e);
        }

        // Reached only after a caught exception; callers get null rather than an empty list and
        // must check for it.
        return null;
    }



    /* *
     * Devuelve un objeto partido para mostrar por pantalla.
     * 
     * @return Un objeto TvDroidEntry con el contenido.
     */

    public static TvDroidEntry getDemo() {
        // Sample entry for today at 00:05; set() leaves milliseconds untouched, but getKey reads
        // only year to minute, so the key is unaffected.
        String match = "Real Madrid - Barcelona";
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 5, 0);
        TvDroidEntry entry = new TvDroidEntry();
        entry.setChannels("La 1");
        entry.setCompetition("Primera división");
        entry.setMatch(match);
        entry.setRemind(false);
        entry.setDate(cal.getTime());
        entry.setKey(getKey(match, cal.getTime()));
        return entry;
    }

    /* *
     * Devuelve un objeto partido para mostrar por pantalla.
     * 
     * @return Un objeto TvDroidEntry con el contenido.
     */

    public static TvDroidEntry getDemoA() {
        String match = "Real Madrid AAAAAAAAAAAAAAAAAa - Barcelona AAAAAAAAAAAAAAAAAAAAAAAA";
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar
                .HOUR_OF_DAY), cal.get(Calendar.MINUTE), 0);
        // Seconds are zeroed first, then 30 minutes subtracted; add carries backwards, so just
        // after midnight the entry falls on the previous day.
        cal.add(Calendar.MINUTE, -30);
        TvDroidEntry entry = new TvDroidEntry();
        entry.setChannels("La 1");
        entry.setCompetition("Primera división");
        entry.setMatch(match);
        entry.setRemind(false);
        entry.setDate(cal.getTime());
        entry.setKey(getKey(match, cal.getTime()));
        return entry;
    }

    /* *
     * Devuelve un objeto partido para mostrar por pantalla.
     * 
     * @return Un objeto TvDroidEntry con el contenido.
     */

    public static TvDroidEntry getDemoB() {
        String match = "Real Madrid B - Barcelona B";
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Sample entry for today at 23 hours with the current minute and zero seconds.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 23, cal.get(Calendar
                .MINUTE), 0);
        TvDroidEntry entry = new TvDroidEntry();
        entry.setChannels("La 1");
        entry.setCompetition("Primera división");
        entry.setMatch(match);
        entry.setRemind(false);
        entry.setDate(cal.getTime());
        entry.setKey(getKey(match, cal.getTime()));
        return entry;
    }

    /**
     * Método que devuelve una clave en función del equipo y del día y hora que se juega.
     *
     * @param match String que contiene el partido
     * @param date  Fecha y hora del partido
     * @return String que contiene la clave del partido
     */
    public static String getKey(String match, Date date) {

        /* Si el partido incluye el resultado, se eliminan los goles de ambos equipos */
        String[] teams = match.split(" - ");
        // match must contain ' - '; otherwise teams has one element and teams[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] teams1 = teams[0].split(" ");
        String[] teams2 = teams[1].split(" ");
        Integer res1 = null;
        Integer res2 = null;
        try {
            // A non-numeric last word of the home side leaves res1 null, meaning no score; res2
            // works the same way with the first word of the away side.
            res1 = Integer.valueOf(teams1[teams1.length - 1]);
        } catch (NumberFormatException e) {

        }
        try {
            res2 = Integer.valueOf(teams2[0]);
        } catch (NumberFormatException e) {

        }

        // Worked example: 'Real Madrid 2 - 1 Barcelona' splits into 'Real Madrid 2' and '1
        // Barcelona'; both ends parse as numbers, so the loops rebuild 'Real Madrid - Barcelona'
        // without the goals. If only one side is numeric the text is kept unchanged.
        if (res1 != null && res2 != null) {
            String res = "";
            for (int i = 0; i < teams1.length - 1; i++) {
                res += teams1[i] + " ";
            }
            res = res + "- ";
            for (int i = 1; i < teams2.length; i++) {
                if (i == teams2.length - 1) {
                    res = res + teams2[i];
                } else {
                    res = res + teams2[i] + " ";
                }
            }
            match = res;
        }

        /* Se eliminan los espacios en blanco y los guiones */
        String[] results = match.split(" ");
        String result = "";
        for (int i = 0; i < results.length; i++) {
            if (!"-".equals(results[i])) {
                result += results[i];
            }
        }

        // The date part appends year, zero-based month, day, hour and minute as unpadded numbers;
        // for 21:30 on the 14th of March the suffix is the year followed by 2, 14, 21 and 30, so
        // seconds never affect the key.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        /* Se cogen fecha y hora */
        result = result + String.valueOf(cal.get(Calendar.YEAR)) + String.valueOf(cal.get(Calendar.MONTH)) + String
                .valueOf(cal.get(Calendar.DAY_OF_MONTH)) + String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) + String
                .valueOf(cal.get(Calendar.MINUTE));

        return result;
    }

    /* *
     * Devuelve una lista de elementos TvDroidEntry divididos por día. Se utiliza esta lista para la división por
     * menús.
     * 
     * @param result Contiene la lista ya parseada
     * @return ArrayList<ArrayList<TvDroidEntry>>
     * @throws Exception .
     */

    public static ArrayList<ArrayList<TvDroidEntry>> createLists(ArrayList<TvDroidEntry> result) throws Exception {
        // Splits the list into runs of consecutive entries sharing a DAY_OF_WEEK, e.g. Sat, Sat,
        // Sun, Sat gives [[Sat, Sat], [Sun], [Sat]]. Only adjacency counts, so input must be in
        // date order; an empty list gives an empty result, and an entry with a null date makes
        // Calendar.setTime throw.
        Iterator<TvDroidEntry> it = result.iterator();
        int cont = 0;
        Calendar cal = Calendar.getInstance();
        // -1 means no group exists yet; DAY_OF_WEEK values run from 1 to 7, so it never equals a
        // real day.
        int day = -1;

        ArrayList<ArrayList<TvDroidEntry>> tvLol = new ArrayList<ArrayList<TvDroidEntry>>();
        while (it.hasNext()) {
            TvDroidEntry tv = it.next();

            cal.setTime(tv.getDate());
            if (day == -1) {
                tvLol.add(new ArrayList<TvDroidEntry>());
                tvLol.get(cont).add(tv);
                day = cal.get(Calendar.DAY_OF_WEEK);
                continue;
            }

            if (day == cal.get(Calendar.DAY_OF_WEEK)) {
                tvLol.get(cont).add(tv);
            } else {
                // cont always indexes the last inner list, so it moves forward exactly when a new
                // group is added.
                cont++;
                day = cal.get(Calendar.DAY_OF_WEEK);
                tvLol.add(new ArrayList<TvDroidEntry>());
                tvLol.get(cont).add(tv);
            }
        }
        return tvLol;
    }

    /* *
     * Compara la fecha del partido con la fecha actual.
     * 
     * @param date Contiene la fecha del partido
     * @return boolean Devuelve TRUE si la fecha del partido es igual o posterior al inicio del día actual.
     */

    public static boolean compareWithCurrentDate(Date date) {
        // Returns true for any moment from midnight of the current local day onwards, including
        // earlier hours of today, and false for earlier days.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // clear() zeroes seconds and milliseconds too, so the comparison point is exactly local
        // midnight rather than midnight plus the current seconds.
        c.clear();
        c.set(year, month, day, 0, 0);
        Date today = c.getTime();
        return date.compareTo(today) >= 0;
    }

}
