package albezo.com.albezo.repository.events

/**
 * Which events a count poll asks for. ONLY_SPORTS: the sports' event counters (the menu's
 * counters), without the live summary.
 */
enum class SportId {
    ONLY_SPORTS
}
