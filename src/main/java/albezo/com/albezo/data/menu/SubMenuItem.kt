/*
 * Menu entry that holds only a SubMenuType.
 */
package albezo.com.albezo.data.menu

import androidx.annotation.Keep
import albezo.com.albezo.data.company.SubMenuType

@Keep
class SubMenuItem(val type: SubMenuType)
