/*
 * Starts the intent as a foreground service through Context.startForegroundService, available from
 * API level 26.
 */
package app.pix;

import android.content.Context;
import android.content.Intent;

public final class ForegroundServiceStarter {

    public static void startForegroundServiceCompat(Context context, Intent intent) {

            context.startForegroundService(intent);

    }
}
