package passwordtoggle

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.R as MaterialR

/**
 * A password field and the eye icon that masks or shows its text. The icon's click listener
 * (FragmentClickListener with this holder) swaps the masking of [passwordInput], keeps the cursor
 * where it was and then calls [updateToggleIcon].
 */
class PasswordToggleHolder(
    @JvmField val passwordInput: EditText?,
    private val toggleIcon: ImageView,
) {
    /** The open eye while the text is masked, the crossed-out eye while it is shown. */
    fun updateToggleIcon() {
        val hidden = passwordInput?.transformationMethod is PasswordTransformationMethod
        toggleIcon.setImageResource(
            if (hidden) MaterialR.drawable.design_ic_visibility else MaterialR.drawable.design_ic_visibility_off
        )
    }
}
