/*
 * Orders Customization entries by ascending order value so the sport menu keeps a configured
 * sequence.
 */
package sport.menu

import albezo.com.albezo.data.company.Customization

class CustomizationOrderComparator: Comparator<Customization> {
    override fun compare(o1: Customization, o2: Customization): Int {
        return compareValues(o1.order, o2.order)
    }
}
