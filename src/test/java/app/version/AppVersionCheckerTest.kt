/*
 * Checks that AppVersionChecker reads the installed version from the package info Robolectric
 * builds from the manifest, where the name is 1.0 and the code is 1. It also expects the reported
 * minimum to be 1.
 */
package app.version

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppVersionCheckerTest {

    @Test
    fun readsTheInstalledVersionFromTheManifest() {
        val info = AppVersionChecker().getAppVersionInfo(RuntimeEnvironment.getApplication())

        assertEquals("1.0", info.name)
        assertEquals(1L, info.current)
        assertEquals(1L, info.min)
    }
}
