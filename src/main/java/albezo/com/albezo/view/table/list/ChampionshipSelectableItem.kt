/*
 * Models a country and championship pair as a checkable list entry that starts checked. Equality
 * and hashCode use only the two strings, so toggling the checked flag never changes how an item
 * matches in sets or maps.
 */
package albezo.com.albezo.view.table.list

import android.widget.Checkable

import androidx.annotation.Keep

    @Keep
    class ChampionshipSelectableItem(val country: String, val championship: String) : Checkable {

        /**
         * Starts true, so a new item counts as selected until setChecked or toggle changes it.
         */
        var mChecked: Boolean = true

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is ChampionshipSelectableItem -> other.championship == championship
                        && other.country == country

                else -> false
            }
        }

        override fun hashCode(): Int {
            var result = country.hashCode()
            result = 31 * result + championship.hashCode()
            return result
        }

        override fun isChecked() = mChecked

        override fun setChecked(b: Boolean) {
            mChecked = b
        }

        override fun toggle() {
            mChecked = !mChecked
        }
    }
