/*
 * Creates a new AppVersionChecker with no dependencies and ignores the scope it receives.
 */
package albezo.com.albezo.app

import app.version.AppVersionChecker
import di.core.SingletonScope

internal object SingletonClientProvider : Function1<SingletonScope, Any> {
    /**
     * The return type is narrowed from Any, which a Function1 override allows.
     */
    override fun invoke(scope: SingletonScope): AppVersionChecker {
        return AppVersionChecker()
    }
}
