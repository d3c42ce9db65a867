/*
 * Fetches the UserManager system service from the context and returns it untyped as Object.
 */
package app.bundle;

import android.content.Context;
import android.os.UserManager;

public final class UserManagerProvider {

    public static Object getUserManager(Context context) {

            Object localUserManager = context.getSystemService(UserManager.class);

            return localUserManager;
    }
}
