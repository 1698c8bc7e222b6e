/*
 * Builds on first request one shared list of competition filter entries and returns that same list
 * on every later call. Any change a caller makes through the returned reference is therefore seen
 * by all later callers.
 */
package valvivex.com.futbol.utils;

import java.util.ArrayList;

import valvivex.com.futbol.model.FilterEntry;

public class Constants {

    /**
     * Stays null until the first getFilterList call fills it; from then on the same instance is
     * kept for the life of the class.
     */
    private static ArrayList<FilterEntry> filterList = null;

    /**
     * The first call adds twelve entries in a fixed order, each created with true as its second
     * argument; later calls skip the block and return the existing list.
     */
    public static ArrayList<FilterEntry> getFilterList() {
        if (filterList == null) {
            filterList = new ArrayList<FilterEntry>();
            filterList.add(new FilterEntry("Amistoso", true, "Partidos y Torneos Amistosos"));
            filterList.add(new FilterEntry("Primera División", true, "Primera División"));
            filterList.add(new FilterEntry("Segunda División", true, "Segunda División"));
            filterList.add(new FilterEntry("Copa del Rey", true, "Copa S.M. El Rey"));
            filterList.add(new FilterEntry("Liga Campeones UEFA", true, "Liga Campeones UEFA"));
            filterList.add(new FilterEntry("Liga Europa UEFA", true, "Liga Europa UEFA"));
            filterList.add(new FilterEntry("Premier League", true, "Premier League"));
            filterList.add(new FilterEntry("Serie A", true, "Serie A "));
            filterList.add(new FilterEntry("Bundesliga", true, "Bundesliga"));
            filterList.add(new FilterEntry("Eredivisie", true, "Eredivisie"));
            filterList.add(new FilterEntry("Copa Mundial FIFA", true, "Copa Mundial FIFA"));
            filterList.add(new FilterEntry("Otras Competiciones", true, "Otras"));
        }
        return filterList;
    }

}
