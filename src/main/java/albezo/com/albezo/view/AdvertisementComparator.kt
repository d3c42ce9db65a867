/*
 * Orders advertisements by their position value, smallest first, for use when sorting.
 */
package albezo.com.albezo.view

import albezo.com.albezo.data.company.Advertisement

class AdvertisementComparator : Comparator<Advertisement> {
    override fun compare(o1: Advertisement, o2: Advertisement): Int = compareValues(o1.position, o2.position)
}
