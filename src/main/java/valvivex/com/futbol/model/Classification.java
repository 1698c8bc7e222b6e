/*
 * Plain holder for one league-table row, filled through setters; position, team and points are all
 * kept as the text read from the page, so "40" stays a string and nothing is checked.
 */
package valvivex.com.futbol.model;

/**
 * One row of a league table.
 */
public class Classification {

    private String position;
    private String team;
    private String points;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
