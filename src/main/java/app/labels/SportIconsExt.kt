package app.labels

import android.content.Context
import android.graphics.drawable.Drawable
import albezo.com.albezo.data.company.DorneRelType

/**
 * The menu icon of a type for this context; isNewDesign picks the new UI icon set, as
 * SportIcons.getDorneRelIconForUi does with uiIsEnable.
 */
fun Context.getDorneRelIconForUi(dorneRelType: DorneRelType, isNewDesign: Boolean): Drawable =
    SportIcons.getDorneRelIconForUi(this, dorneRelType, isNewDesign)
