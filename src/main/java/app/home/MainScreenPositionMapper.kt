/*
 * Returns a main screen item config's position, or null when the config or its position is null.
 */
package app.home

import albezo.com.albezo.data.company.MainScreenConfig

/**
 * Mapper to extract position from config.
 */
object MainScreenPositionMapper : Function1<MainScreenConfig.MainScreenItemConfig?, Int?> {

    override fun invoke(config: MainScreenConfig.MainScreenItemConfig?): Int? {
        return config?.position
    }
}
