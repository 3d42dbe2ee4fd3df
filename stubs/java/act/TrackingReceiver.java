package act;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an outside event-tracking SDK that no registry serves: it logs the event's name.
 */
public class TrackingReceiver {
    public static void event(Context context, String name) {
        Log.i("TrackingReceiver", name);
    }
}
