package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import valvivex.com.futbol.model.TvDroidEntry;

public class LauncherTest extends StandInCase {

    @Test
    public void launcherFromManifestShowsTheListing() throws Exception {
        write("listing.txt", "0|23:59|Sevilla|-|Betis|Primera División|DAZN");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("valvivex.com.futbol");
        assertEquals(TVDroidJSoupActivity.class.getName(), launch.getComponent().getClassName());

        TVDroidJSoupActivity activity = Robolectric.buildActivity(TVDroidJSoupActivity.class, launch).setup().get();
        settle();

        assertTrue(activity.getApplication() instanceof TvDroidApplication);
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        ListView list = tabs.getCurrentView().findViewWithTag("LIST_TAG_TAB_TAG_0");
        assertEquals("Sevilla - Betis", ((TvDroidEntry) list.getItemAtPosition(0)).getMatch());
        assertEquals(1, list.getCount());
        assertNull(shadowOf(tabs).getSpecByTag("TAB_TAG_1"));
    }
}
