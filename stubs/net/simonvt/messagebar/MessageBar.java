// Stand-in for Simon Vig Therkildsen's MessageBar (net.simonvt.messagebar, not served by any
// registry here): shows a message as a Toast and hides it on request.
package net.simonvt.messagebar;

import android.app.Activity;
import android.widget.Toast;

public class MessageBar {
    private final Activity activity;
    private Toast toast;

    public MessageBar(Activity activity) {
        this.activity = activity;
    }

    public void show(String message) {
        clear(true);
        toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /** Hides the message on screen; the queue of this stand-in holds only that one. */
    public void clear(boolean animate) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
