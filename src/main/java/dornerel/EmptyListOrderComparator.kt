/*
 * Orders customizations ascending by their order values, used when the supplied list is empty.
 */
package dornerel

import albezo.com.albezo.data.company.Customization

class EmptyListOrderComparator<T> : Comparator<Customization> {

    override fun compare(customization: Customization, customization2: Customization): Int =
        compareValues(
            customization.order,
            customization2.order
        )
}
