/*
 * Kodein type token for PrinterService, for resolving that binding by type.
 */
package app.di.tokens

import app.printer.PrinterService
import org.kodein.type.generic

val PrinterServiceToken = generic<PrinterService>()
