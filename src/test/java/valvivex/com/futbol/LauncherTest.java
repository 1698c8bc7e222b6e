/*
 * Resolves the launch intent from the manifest, starts that activity on TabHost's own code and
 * checks that one written match gives one day tab, a one-row list and a tab strip placed above the
 * list.
 */
package valvivex.com.futbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import valvivex.com.futbol.model.TvDroidEntry;

/** Runs on the real TabHost, as a device does: Robolectric's own shadow attaches no tab views. */
@Config(shadows = {LauncherTest.RealTabHost.class, LauncherTest.RealTabSpec.class})
public class LauncherTest extends StandInCase {

    // With no methods of its own it adds only ShadowViewGroup's behaviour, so TabHost's own code
    // builds and attaches the tab views.
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // Empty as well, so TabSpec's indicator and content calls run unshadowed.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void launcherFromManifestShowsTheListing() throws Exception {
        write("listing.txt", "0|23:59|Sevilla|-|Betis|Primera División|DAZN");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("valvivex.com.futbol");
        assertEquals(TVDroidJSoupActivity.class.getName(), launch.getComponent().getClassName());

        TVDroidJSoupActivity activity = Robolectric.buildActivity(TVDroidJSoupActivity.class, launch).setup().visible().get();
        settle();

        assertTrue(activity.getApplication() instanceof TvDroidApplication);
        TabHost tabs = activity.findViewById(android.R.id.tabhost);
        ListView list = tabs.getCurrentView().findViewWithTag("LIST_TAG_TAB_TAG_0");
        assertEquals("Sevilla - Betis", ((TvDroidEntry) list.getItemAtPosition(0)).getMatch());
        assertEquals(1, list.getCount());
        // Only day 0 has a match, so exactly one tab is made.
        assertEquals(1, tabs.getTabWidget().getTabCount());
        // The day tabs are drawn above the list, not across it.
        int[] strip = new int[2];
        int[] rows = new int[2];
        tabs.getTabWidget().getLocationInWindow(strip);
        list.getLocationInWindow(rows);
        // Index 1 of each location is the y coordinate in the window: the strip's bottom edge must
        // not pass the list's top.
        assertTrue(strip[1] + tabs.getTabWidget().getHeight() <= rows[1]);
    }
}
