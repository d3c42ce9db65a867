package app.home

import albezo.com.albezo.data.company.Customization

/**
 * Comparator to sort a Customization list by order field.
 */
class CustomizationOrderComparator : Comparator<Customization> {
    /**
     * Sorts customizations by their order field in ascending order.
     */
    override fun compare(a: Customization, b: Customization): Int {
        return compareValues(a.order, b.order)
    }
}
