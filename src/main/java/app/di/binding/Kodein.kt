package app.di.binding

import org.kodein.di.DI
import org.kodein.di.DIAware

/**
 * The application's container is Kodein 7 ([DI]); screens and services name it Kodein. Kodein 6
 * shares class names with Kodein 7 and loses to it on the class path, so its delegates cannot run:
 * screens resolve with org.kodein.di.instance and get the container from [app.di.closestKodein].
 */
typealias Kodein = DI

interface KodeinAware : DIAware {
    val kodein: DI
    override val di: DI get() = kodein
}
