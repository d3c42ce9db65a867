package text

import android.content.Context
import androidx.annotation.StringRes

object ResourceText {
    /** Appends the text of [resId] to [builder] and returns the whole text. */
    fun buildText(context: Context, @StringRes resId: Int, builder: StringBuilder): String =
        builder.append(context.getString(resId)).toString()
}
