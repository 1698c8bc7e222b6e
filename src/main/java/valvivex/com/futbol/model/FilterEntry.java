/*
 * Holds one filter choice; the constructor sets all three fields and only selected can change
 * afterwards, which is the flag FilterAdapter flips when its row's checkbox is clicked.
 */
package valvivex.com.futbol.model;

/**
 * One competition of the filter: the text shown, whether it is selected, and the competition name
 * it stands for.
 */
public class FilterEntry {

    private String text;
    private boolean selected;
    private String value;

    public FilterEntry(String text, boolean selected, String value) {
        this.text = text;
        this.selected = selected;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
