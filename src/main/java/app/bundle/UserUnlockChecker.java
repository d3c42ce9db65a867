/*
 * Reports whether the current user is unlocked by casting the UserManagerProvider result and
 * calling UserManager.isUserUnlocked.
 */
package app.bundle;

import android.content.Context;
import android.os.UserManager;

public final class UserUnlockChecker {

    public static boolean isUserUnlocked(Context context) {

            UserManager um = (UserManager) UserManagerProvider.getUserManager(context);

            return um.isUserUnlocked();

    }
}
