/*
 * Kodein type token for AppSettings, for resolving that binding by type.
 */
package app.di.tokens

import app.settings.AppSettings
import org.kodein.type.generic

val AppSettingsToken = generic<AppSettings>()
