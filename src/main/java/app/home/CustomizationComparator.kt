/*
 * Sorts customizations by ascending order field using compareValues; the sports menu build uses it
 * for explicitly given customizations.
 */
package app.home

import albezo.com.albezo.data.company.Customization

class CustomizationComparator : Comparator<Customization> {
    override fun compare(left: Customization, right: Customization): Int {
        return compareValues(left.order, right.order)
    }
}
