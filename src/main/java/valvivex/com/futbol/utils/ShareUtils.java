/*
 * Wraps a plain-text ACTION_SEND intent carrying the given subject and text in a system chooser
 * titled from tit_share, and starts it from the activity; the send intent travels as the chooser's
 * EXTRA_INTENT.
 */
package valvivex.com.futbol.utils;

import android.app.Activity;
import android.content.Intent;

import valvivex.com.futbol.R;

public class ShareUtils {

    /**
     * Offers the text to the apps that can send plain text, through the system chooser.
     */
    public static void share(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.tit_share)));
    }
}
