/*
 * Checks that a filter row's checkbox is bound to its entry in Constants.getFilterList(), so a
 * click changes that shared list and a freshly built row shows the change.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import valvivex.com.futbol.utils.Constants;
import valvivex.com.futbol.view.FilterAdapter;

@RunWith(RobolectricTestRunner.class)
public class FilterAdapterTest {

    @Test
    public void clickingARowFlipsItsEntryInTheSharedList() {
        FilterAdapter adapter = new FilterAdapter(RuntimeEnvironment.getApplication(), R.layout.row_filter,
                Constants.getFilterList());
        CheckBox row = adapter.getView(1, null, null).findViewById(R.id.check_filter);
        assertEquals("Primera División", row.getText().toString());
        assertTrue(row.isChecked());

        row.performClick();
        assertFalse(Constants.getFilterList().get(1).isSelected());
        assertFalse(((CheckBox) adapter.getView(1, null, null).findViewById(R.id.check_filter)).isChecked());
        // The second click leaves entry 1 selected again, restoring the shared list for any later
        // code, and entry 2 is untouched throughout.
        row.performClick();
        assertTrue(Constants.getFilterList().get(1).isSelected());
        assertTrue(Constants.getFilterList().get(2).isSelected());
    }
}
