/*
 * Exposes one shared DefaultSettings instance, created once, to Java as a field.
 */
package common

import settings.DefaultSettings

interface ConfigHolder {

  companion object {

    @JvmField
    val defaults: DefaultSettings = DefaultSettings()

  }

}
