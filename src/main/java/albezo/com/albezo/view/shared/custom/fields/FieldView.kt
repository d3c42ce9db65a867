/*
 * Displays a label, a value and an optional old value, inflated from a layout, plus an edit field
 * for entering the value. The init block reads XML attributes into text, colors, sizes, typeface
 * styles, padding, background and the two layout flags. It then calls applyOrientation, which
 * positions the three text views with ConstraintLayout links in one of four arrangements. After
 * construction, the setters change the text and styling of single views, and applyOrientation can
 * be called again to rearrange them. applyErrorStyle and isValid together flag an empty field by
 * giving its background a red stroke.
 */
package albezo.com.albezo.view.shared.custom.fields

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
import androidx.core.content.ContextCompat
import albezo.com.albezo.br_bet.R
import com.google.android.material.shape.MaterialShapeDrawable

open class FieldView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context, attrs, 0
) {
    val fieldTextView: AppCompatTextView
    val valueTextView: AppCompatTextView
    val valueEditTextView: AppCompatEditText
    /**
     * Made visible by the old-value attribute or by setOldValueIsVisible; strikeOldValue changes
     * its text but not its visibility.
     */
    val oldValueTextView: AppCompatTextView
    /**
     * Records the layout last applied by applyOrientation; assigning it directly does not move any
     * view.
     */
    var orientation: Orientation = Orientation.VERTICAL
    /**
     * Mirrors the label to the other side; it is read only inside applyOrientation, so a change
     * takes effect at the next applyOrientation call.
     */
    var inverse: Boolean = false
    /**
     * When true, setValue(String) also fills the edit field, and isValid checks the typed text
     * instead of the shown value; it starts false, and no attribute sets it.
     */
    var editable: Boolean = false


    init {
        LayoutInflater.from(context).inflate(R.layout.field_view, this, true)
        this.fieldTextView = this.findViewById(R.id.field_text_view)
        this.valueTextView = this.findViewById(R.id.value_text_view)
        this.valueEditTextView = this.findViewById(R.id.value_edit_text_view)
        this.oldValueTextView = this.findViewById(R.id.old_value_text_view)



        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.FieldView)
        // Theme default background: the attribute resolves to a color resource id, which is then
        // turned into a color int; attribute 0 can override it in the loop.
        val bgAttr: Int = R.attr.defaultBgPrimary
        val typedValue: TypedValue = TypedValue()
        this.context.theme.resolveAttribute(bgAttr, typedValue, true)
        var primaryBackground: Int =
            ContextCompat.getColor(this.context, typedValue.resourceId)
        // Padding for all four sides comes from the dimension unless attribute 8 overrides it, and
        // it is applied once after the loop.
        var b =
            this.resources.getDimension(R.dimen.field_view_padding).toInt()
        val indexCount: Int = a.indexCount
        // The compared values are attribute indices within R.styleable.FieldView
        for (i in 0..<indexCount) {
            val attr: Int = a.getIndex(i)
            if (attr == 1) {
                this.fieldTextView.setText(a.getString(attr))
            }
            if (attr == 9) {
                this.valueTextView.setText(a.getString(attr))
            }
            if (attr == 6) {
                this.oldValueTextView.setText(a.getString(attr))
                // Giving an old value in XML is what makes that view visible.
                this.oldValueTextView.visibility = VISIBLE
            }
            if (attr == 0) {
                primaryBackground = a.getColor(attr, primaryBackground)
            }
            // The fallback color is primaryBackground as it stands when this index is read, so it
            // depends on whether attribute 0 came earlier in the loop; it is used only if the
            // attribute yields no value.
            if (attr == 11) {
                this.valueTextView.setTextColor(a.getColor(attr, primaryBackground))
            }
            if (attr == 4) {
                // Only true changes the orientation; false leaves the VERTICAL default.
                if (a.getBoolean(attr, false)) {
                    this.orientation = Orientation.HORIZONTAL
                }
            }
            if (attr == 5) {
                this.inverse = a.getBoolean(attr, false)
            }
            // getDimension returns pixels already scaled for the screen, which is why the size is
            // set in COMPLEX_UNIT_PX; the fallback is the _11ssp dimension in whole pixels.
            if (attr == 3) {
                this.fieldTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(
                        attr,
                        this.context.resources.getDimensionPixelSize(R.dimen._11ssp)
                            .toFloat()
                    )
                )
            }
            if (attr == 12) {
                this.valueTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(
                        attr,
                        this.context.resources.getDimensionPixelSize(R.dimen._12ssp)
                            .toFloat()
                    )
                )
            }
            if (attr == 7) {
                this.oldValueTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    a.getDimension(
                        attr,
                        this.context.resources.getDimensionPixelSize(R.dimen._12ssp)
                            .toFloat()
                    )
                )
            }
            if (attr == 8) {
                // getDimension yields a float that toInt truncates, so an attribute of 12.75px
                // gives 12 px of padding.
                b = a.getDimension(
                    attr,
                    this.context.resources.getDimension(R.dimen.field_view_padding)
                ).toInt()
            }
            if (attr == 2) {
                if (a.getBoolean(attr, false)) {
                    this.fieldTextView.setTypeface(this.fieldTextView.typeface, Typeface.BOLD)
                } else {
                    this.fieldTextView.setTypeface(
                        this.fieldTextView.typeface,
                        Typeface.NORMAL
                    )
                }
            }
            // A single flag styles all three value views at once: the edit field, the shown value
            // and the old value.
            if (attr == 10) {
                if (a.getBoolean(attr, false)) {
                    this.valueEditTextView.setTypeface(
                        this.valueEditTextView.getTypeface(),
                        Typeface.BOLD
                    )
                    this.valueTextView.setTypeface(this.valueTextView.getTypeface(), Typeface.BOLD)
                    this.oldValueTextView.setTypeface(
                        this.oldValueTextView.getTypeface(),
                        Typeface.BOLD
                    )
                } else {
                    this.valueEditTextView.setTypeface(
                        this.valueEditTextView.getTypeface(),
                        Typeface.NORMAL
                    )
                    this.valueTextView.setTypeface(
                        this.valueTextView.getTypeface(),
                        Typeface.NORMAL
                    )
                    this.oldValueTextView.setTypeface(
                        this.oldValueTextView.getTypeface(),
                        Typeface.NORMAL
                    )
                }
            }
        }
        // Padding, background and layout are applied after the loop so that every attribute is
        // settled first, whatever order it was read in; applyOrientation needs inverse and
        // orientation from the loop.
        this.setPadding(b, b, b, b)
        // setBackgroundColor leaves a plain color drawable, so the first applyErrorStyle call on
        // this view takes its else branch.
        this.setBackgroundColor(primaryBackground)
        this.applyOrientation(this.orientation)
    }

    /**
     * Sets the gravity for the label and values in the vertical layouts: START in landscape,
     * CENTER otherwise. It is read on each applyOrientation call, so it follows the configuration
     * at that time.
     */
    private fun getDefaultOrientation(): Int {
        return if (this.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Gravity.START else Gravity.CENTER
    }

    fun setField(@StringRes id: Int) {
        this.fieldTextView.setText(id)
    }

    fun setField(str: String?) {
        this.fieldTextView.text = str
    }

    fun setFieldColor(@ColorRes id: Int) {
        this.fieldTextView.setTextColor(ContextCompat.getColor(getContext(), id))
    }

    fun setValue(@StringRes id: Int) {
        this.valueTextView.setText(id)
    }

    fun setValue(str: String?) {
        this.valueTextView.text = str
        if (editable) this.valueEditTextView.setText(str)
    }

    fun setValueColor(@ColorRes id: Int) {
        this.valueTextView.setTextColor(ContextCompat.getColor(getContext(), id))
    }

    /**
     * The dimension is resolved to whole pixels and set in COMPLEX_UNIT_PX, so the already scaled
     * size is used as is.
     */
    fun setValueFontSize(@DimenRes id: Int) {
        this.valueTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getContext().resources.getDimensionPixelSize(id).toFloat()
        )
    }

    fun setOldValueFontSize(@DimenRes id: Int) {
        this.oldValueTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, getContext().resources.getDimensionPixelSize(id).toFloat()
        )
    }

    fun setOldValueColor(@ColorRes id: Int) {
        this.oldValueTextView.setTextColor(ContextCompat.getColor(getContext(), id))
    }

    /**
     * OR keeps any paint flags already set, so calling this again leaves the strike on; nothing
     * here clears the strike or makes the view visible.
     */
    fun strikeOldValue(str: String?) {
        this.oldValueTextView.setText(str)
        this.oldValueTextView.setPaintFlags(this.oldValueTextView.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
    }

    /**
     * GONE, rather than INVISIBLE, takes the view out of the layout, so constraints attached to it
     * collapse to its anchor point.
     */
    fun setOldValueIsVisible(isVisible: Boolean) {
        if (isVisible) {
            this.oldValueTextView.visibility = VISIBLE
        } else {
            this.oldValueTextView.visibility = GONE
        }
    }

    /**
     * Rewrites the constraints of the label, value and old-value views for one of four layouts,
     * picked by inverse and newOrientation. A branch sets only the links it names; a link left by
     * an earlier call and not named here stays in the params, so a switch between layouts keeps
     * whatever the new branch does not reset. A width of 0 is match-constraint, which lets a view
     * fill the space between its start and end anchors.
     */
    fun applyOrientation(newOrientation: Orientation) {
        val value = this.valueTextView
        val valueTextViewParams = value.layoutParams as ConstraintLayout.LayoutParams
        val old = this.oldValueTextView
        val oldValueTextViewParams = old.layoutParams as ConstraintLayout.LayoutParams
        val key = this.fieldTextView
        val fieldTextViewParams = key.layoutParams as ConstraintLayout.LayoutParams
        if (this.inverse) {
            // Inverse horizontal: the label is pinned to the parent's end and centered vertically.
            // The value spans from the parent's start to the label's start, with the old value
            // above it, both aligned START, while the edit field aligns its text to the end.
            if (newOrientation == Orientation.HORIZONTAL) {
                fieldTextViewParams.width = WRAP_CONTENT
                fieldTextViewParams.startToStart = UNSET
                fieldTextViewParams.endToEnd = PARENT_ID
                fieldTextViewParams.topToTop = PARENT_ID
                fieldTextViewParams.bottomToBottom = PARENT_ID
                key.setLayoutParams(fieldTextViewParams)
                key.setGravity(Gravity.END)
                oldValueTextViewParams.width = 0
                oldValueTextViewParams.topToTop = PARENT_ID
                oldValueTextViewParams.bottomToTop = value.getId()
                oldValueTextViewParams.startToEnd = UNSET
                oldValueTextViewParams.startToStart = PARENT_ID
                oldValueTextViewParams.endToStart = key.getId()
                oldValueTextViewParams.endToEnd = PARENT_ID
                old.setGravity(Gravity.START)
                old.setLayoutParams(oldValueTextViewParams)
                valueTextViewParams.width = 0
                valueTextViewParams.startToStart = PARENT_ID
                valueTextViewParams.endToStart = key.getId()
                valueTextViewParams.topToBottom = old.getId()
                valueTextViewParams.bottomToBottom = PARENT_ID
                value.setGravity(Gravity.START)
                value.setLayoutParams(valueTextViewParams)
                this.valueEditTextView.apply {
                    setGravity(Gravity.END)
                    textAlignment = TEXT_ALIGNMENT_TEXT_END
                }
            } else {
                // Inverse vertical: the old value and the value share the top row, with the old
                // value at the start and the value running from its end to the parent's end; the
                // label is placed below the value.
                fieldTextViewParams.width = WRAP_CONTENT
                fieldTextViewParams.startToStart = PARENT_ID
                fieldTextViewParams.endToEnd = PARENT_ID
                fieldTextViewParams.topToTop = UNSET
                fieldTextViewParams.topToBottom = value.getId()
                fieldTextViewParams.bottomToBottom = UNSET
                key.setLayoutParams(fieldTextViewParams)
                key.setGravity(getDefaultOrientation())
                oldValueTextViewParams.width = WRAP_CONTENT
                oldValueTextViewParams.topToTop = PARENT_ID
                oldValueTextViewParams.topToBottom = UNSET
                oldValueTextViewParams.bottomToTop = UNSET
                oldValueTextViewParams.bottomToBottom = UNSET
                oldValueTextViewParams.startToStart = PARENT_ID
                oldValueTextViewParams.startToEnd = UNSET
                oldValueTextViewParams.endToStart = value.getId()
                oldValueTextViewParams.endToEnd = UNSET
                old.setGravity(getDefaultOrientation())
                old.setLayoutParams(oldValueTextViewParams)
                valueTextViewParams.width = WRAP_CONTENT
                valueTextViewParams.endToEnd = PARENT_ID
                valueTextViewParams.topToTop = PARENT_ID
                valueTextViewParams.topToBottom = UNSET
                valueTextViewParams.startToEnd = old.getId()
                oldValueTextViewParams.bottomToTop = UNSET
                oldValueTextViewParams.bottomToBottom = UNSET
                value.setGravity(getDefaultOrientation())
                value.setLayoutParams(valueTextViewParams)
                valueEditTextView.apply {
                    setGravity(getDefaultOrientation())
                }
            }
        } else {
            // Default horizontal: the label sits at the parent's start, centered vertically. The
            // old value sits above the value in a column running from the label's end to the
            // parent's end, both aligned END like the edit field.
            if (newOrientation == Orientation.HORIZONTAL) {
                fieldTextViewParams.width = WRAP_CONTENT
                fieldTextViewParams.startToStart = PARENT_ID
                fieldTextViewParams.endToEnd = UNSET
                fieldTextViewParams.topToTop = PARENT_ID
                fieldTextViewParams.bottomToBottom = PARENT_ID
                key.setLayoutParams(fieldTextViewParams)
                key.setGravity(Gravity.START)
                oldValueTextViewParams.width = 0
                oldValueTextViewParams.topToTop = PARENT_ID
                oldValueTextViewParams.bottomToTop = value.getId()
                oldValueTextViewParams.startToEnd = key.getId()
                oldValueTextViewParams.startToStart = UNSET
                oldValueTextViewParams.endToStart = UNSET
                oldValueTextViewParams.endToEnd = PARENT_ID
                old.setGravity(Gravity.END)
                old.setLayoutParams(oldValueTextViewParams)
                valueTextViewParams.width = 0
                valueTextViewParams.startToEnd = key.getId()
                valueTextViewParams.endToEnd = PARENT_ID
                valueTextViewParams.topToBottom = old.getId()
                valueTextViewParams.bottomToBottom = PARENT_ID
                value.setGravity(Gravity.END)
                value.setLayoutParams(valueTextViewParams)
                valueEditTextView.apply {
                    setGravity(Gravity.END)
                    textAlignment = TEXT_ALIGNMENT_TEXT_END
                }
            } else {
                // Default vertical: the label runs across the top, with a row below it holding the
                // old value at the start and the value from its end to the parent's end.
                fieldTextViewParams.width = WRAP_CONTENT
                fieldTextViewParams.startToStart = PARENT_ID
                fieldTextViewParams.endToEnd = PARENT_ID
                fieldTextViewParams.topToTop = PARENT_ID
                fieldTextViewParams.bottomToBottom = UNSET
                key.setLayoutParams(fieldTextViewParams)
                key.setGravity(getDefaultOrientation())
                oldValueTextViewParams.width = WRAP_CONTENT
                oldValueTextViewParams.topToTop = UNSET
                oldValueTextViewParams.topToBottom = key.getId()
                oldValueTextViewParams.bottomToTop = UNSET
                oldValueTextViewParams.startToStart = PARENT_ID
                oldValueTextViewParams.startToEnd = UNSET
                oldValueTextViewParams.endToStart = value.getId()
                oldValueTextViewParams.endToEnd = UNSET
                oldValueTextViewParams.bottomToBottom = PARENT_ID
                old.setGravity(getDefaultOrientation())
                old.setLayoutParams(oldValueTextViewParams)
                valueTextViewParams.width = WRAP_CONTENT
                valueTextViewParams.endToEnd = PARENT_ID
                valueTextViewParams.topToTop = UNSET
                valueTextViewParams.topToBottom = key.getId()
                valueTextViewParams.startToEnd = old.getId()
                valueTextViewParams.bottomToBottom = PARENT_ID
                value.setGravity(getDefaultOrientation())
                value.setLayoutParams(valueTextViewParams)
                valueEditTextView.apply {
                    setGravity(getDefaultOrientation())
                }
            }
        }


        // Stored after the constraints change, so orientation names the layout just applied; each
        // child is then asked to lay out again so the new params and gravity take effect.
        this.orientation = newOrientation
        key.requestLayout()
        value.requestLayout()
        old.requestLayout()
        this.valueEditTextView.requestLayout()
    }


    enum class Orientation {
        VERTICAL,
        HORIZONTAL
    }

    companion object {
        /**
         * Marks a field with a red stroke. A background that is already a MaterialShapeDrawable
         * keeps its fill and only gets the stroke, so repeated calls reuse one drawable. Any other
         * background, such as the color drawable set in init, is replaced by a new shape filled
         * from the theme's defaultBgPrimary, which drops a color given by attribute 0.
         */
        fun applyErrorStyle(field: FieldView) {
            if (field.getBackground() is MaterialShapeDrawable) {
                val builder: MaterialShapeDrawable = field.getBackground() as MaterialShapeDrawable
                builder.setStrokeColor(
                    ContextCompat.getColorStateList(
                        field.getContext(),
                        R.color.red
                    )
                )
                builder.setStrokeWidth(
                    field
                        .getResources()
                        .getDimension(R.dimen.field_view_default_stroke)
                )
            } else {
                val bg: Int = R.attr.defaultBgPrimary
                val typedValue: TypedValue = TypedValue()


                // let ignores the Boolean result of resolveAttribute and yields the resource id
                // written into typedValue, which is then read as a color state list resource.
                val backgroundColor: Int =
                    field.context.theme.resolveAttribute(bg, typedValue, true)
                        .let { typedValue.resourceId }


                val builder: MaterialShapeDrawable = MaterialShapeDrawable()
                // The drawable is attached first and configured afterwards; the view holds this
                // same instance, so the later setters show on it.
                field.setBackground(builder)
                builder.setFillColor(
                    ContextCompat.getColorStateList(
                        field.getContext(),
                        backgroundColor
                    )
                )
                builder.setStrokeColor(
                    ContextCompat.getColorStateList(
                        field.getContext(),
                        R.color.red
                    )
                )
                builder.setStrokeWidth(
                    field
                        .getResources()
                        .getDimension(R.dimen.field_view_default_stroke)
                )
            }
        }
    }

    /** The shown value text; setting it goes through [setValue]. */
    var valueText: String?
        get() = valueTextView.text?.toString()
        set(value) = setValue(value)

    /** The label text; setting it goes through [setField]. */
    var titleText: String?
        get() = fieldTextView.text?.toString()
        set(value) = setField(value)

    /** What was typed in the editable field, trimmed. */
    val rawValue: String
        get() = valueEditTextView.text?.toString()?.trim().orEmpty()

    /**
     * An editable field is valid once something is typed in it, a shown field once it holds a
     * value; an empty one takes the error style.
     */
    fun isValid(): Boolean {
        // An empty field gets the error style; a valid result does not remove a stroke drawn
        // earlier, since nothing here clears it.
        val valid = if (editable) rawValue.isNotEmpty() else !valueTextView.text.isNullOrEmpty()
        if (!valid) applyErrorStyle(this)
        return valid
    }
}
