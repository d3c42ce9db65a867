package app.home

import albezo.com.albezo.data.company.MainScreenConfig
import albezo.com.albezo.view.main.home.HomeFragment

/**
 * Mapper to extract the component index of a config from the fragment's component types.
 */
class ComponentIndexMapper(val fragment: HomeFragment) :
    Function1<MainScreenConfig.MainScreenItemConfig?, Int> {

    override fun invoke(config: MainScreenConfig.MainScreenItemConfig?): Int {
        // Yields -1 when the config is null or its component type is not among the default types.
        val componentType = fragment.defaultComponentTypes.indexOf(config?.componentType)
        return componentType
    }
}
