/*
 * Mutable holder of one listing row, filled through setters and drawn by EntryAdapter. The adapter
 * picks the row's text colour from date and remind: a match that started two hours ago is dark
 * grey, unless remind is set, which turns it blue.
 */
package valvivex.com.futbol.model;

import java.util.Date;

/**
 * One televised match of the listing: when it starts, the match text, its competition, the
 * channels, the key built by Utils.getKey and whether a reminder is set.
 */
public class TvDroidEntry {

    private Date date;
    private String match;
    private String competition;
    private String channels;
    /**
     * Stays null until setKey is called; a row with no result cannot be keyed, and then the whole
     * listing download fails.
     */
    private String key;
    private boolean remind;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean getRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
