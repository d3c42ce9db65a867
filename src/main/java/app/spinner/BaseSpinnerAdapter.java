/*
 * Base ArrayAdapter for spinners that builds both the closed view and the dropdown rows from one
 * layout, leaving only the row text to subclasses through getLabel and getDropDownLabel. Each view
 * is inflated once, with its subviews cached in a ViewHolder stored as the view's tag, and later
 * calls reuse that holder. Styling fields are applied only when a row is inflated, while text
 * color and text are reset on every bind. Row 0 can be shown in the theme's disabled color so it
 * reads as a prompt.
 */
package app.spinner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import albezo.com.albezo.br_bet.R;

import java.util.List;

import androidx.core.content.ContextCompat;

public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * Used for inflation and resources. It is cast to Activity when a row is inflated, so it must
     * be an Activity.
     */
    public final Context context;

    public BaseSpinnerAdapter(Context context, List<T> objects) {
        super(context, R.layout.default_item_spinner, android.R.id.text1, objects);
        this.context = context;
        this.textColorRes = R.drawable.edit_text_text_colors;
    }

    public BaseSpinnerAdapter(Context context, T[] objects) {
        super(context, R.layout.default_item_spinner, android.R.id.text1, objects);
        this.context = context;
        this.textColorRes = R.drawable.edit_text_text_colors;
    }

    /**
     * Color state list resource for every row except row 0 when dimFirstItem is set.
     */
    public final int textColorRes;

    public static final class ViewHolder {
        public AppCompatTextView label;
        public AppCompatImageView dropIcon, leftIcon;
    }

    //0x80000000 MIN_VALUE
    public final int leftIconRes    = Integer.MIN_VALUE;
    /**
     * Read only when no left icon is set. GONE removes the icon's space, while INVISIBLE keeps it.
     */
    public boolean leftIconGone   = false;

    public boolean dimFirstItem   =  true;

    public final int textGravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

    public final Typeface typeface = Typeface.DEFAULT;

    /**
     * Read only when autoSize is false; the dimension is converted to whole pixels and applied as
     * a pixel size.
     */
    public int textSizeRes = R.dimen._11ssp;

    public boolean autoSize = true;

    /**
     * Text for the closed spinner view at a position; getDropDownLabel supplies the text for each
     * row of the open list.
     */
    public abstract String getLabel(int position);
    public abstract String getDropDownLabel(int position);

    @SuppressLint("RestrictedApi")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder    holder;
        final Context       context     = this.context;

        // create a new "Holder" with subviews
        if (convertView == null) {

            // Passing parent with attachToRoot false gives the view the parent's layout params
            // without adding it to the parent.
            convertView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.default_item_spinner, parent, false);

            holder = new ViewHolder();
            holder.label        = (AppCompatTextView) convertView.findViewById(android.R.id.text1);
            holder.dropIcon     = (AppCompatImageView) convertView.findViewById(R.id.drop_icon);
            holder.leftIcon     = (AppCompatImageView) convertView.findViewById(R.id.left_icon);

            // Icon setup runs only on inflation, so a recycled view keeps the icons it was created
            // with.
            holder.dropIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                            convertView.getContext(),
                            R.drawable.ic_arrow_drop_down
                    )
            );
            holder.dropIcon.setVisibility(View.VISIBLE);

            // set left icon
            if (leftIconRes != Integer.MIN_VALUE) {
                // Integer.MIN_VALUE in leftIconRes means no icon; any other value is loaded as a
                // drawable resource.
                holder.leftIcon.setImageDrawable(
                        ContextCompat.getDrawable(convertView.getContext(), this.leftIconRes));
                holder.leftIcon.setVisibility(View.VISIBLE);
            } else {
                holder.leftIcon.setVisibility(
                        leftIconGone? View.GONE : View.INVISIBLE
                );
            }

            holder.label.setGravity(textGravity);

            holder.label.setTypeface(typeface);

            // Auto-size is switched off before the fixed size is set, because TextView ignores
            // setTextSize while auto-sizing is on.
            if (!autoSize) {
                holder.label.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                        .getResources().getDimensionPixelSize(textSizeRes));
            } else {
                holder.label.setAutoSizeTextTypeWithDefaults(
                        TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }

            convertView.setTag(holder);

        } else {
            // get previously used "Holder" with subviews
            holder = (ViewHolder) convertView.getTag();
        }

        // first item disable
        if (position == 0 && dimFirstItem) {
            // Colors are reset on every bind because a recycled view may have shown row 0 before,
            // and the dimmed color would otherwise stay.
            TextView label = holder.label;
            final TypedValue typedValue = new TypedValue();
            // The theme attribute must resolve to a color resource, whose resourceId is then
            // loaded as a single color rather than a state list.
            context.getTheme().resolveAttribute(R.attr.defaultTextColorDisable, typedValue, true);
            label.setTextColor(
                    ContextCompat.getColor(
                            context,
                            typedValue.resourceId
                    )
            );
        } else {
            holder.label.setTextColor(
                    ContextCompat.getColorStateList(
                            context,
                            this.textColorRes
                    )
            );
        }

        // set text
        holder.label.setText(this.getLabel(position));

        return convertView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        final ViewHolder    holder;
        final Context       context     = this.context;

        // create a new "Holder" with subviews
        if (convertView == null) {

            convertView = ((Activity) context).getLayoutInflater()
                    .inflate(R.layout.default_item_spinner, parent, false);

            // Dropdown rows skip the icon setup, so both icons keep whatever the layout gives
            // them.
            holder = new ViewHolder();
            holder.label        = (AppCompatTextView) convertView.findViewById(android.R.id.text1);
            holder.dropIcon     = (AppCompatImageView) convertView.findViewById(R.id.drop_icon);

            holder.label.setGravity(textGravity);

            holder.label.setTypeface(typeface);

            if (!autoSize) {
                holder.label.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
                holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
                        .getResources().getDimensionPixelSize(textSizeRes));
            } else {
                holder.label.setAutoSizeTextTypeWithDefaults(
                        TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }

            convertView.setTag(holder);

        } else {
            // get previously used "Holder" with subviews
            holder = (ViewHolder) convertView.getTag();
        }

        // first item disable
        if (position == 0 && dimFirstItem) {
            TextView label = holder.label;
            final TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.defaultTextColorDisable, typedValue, true);
            label.setTextColor(
                    ContextCompat.getColor(
                            context,
                            typedValue.resourceId
                    )
            );
        } else {
            holder.label.setTextColor(
                    ContextCompat.getColorStateList(
                            context,
                            this.textColorRes
                    )
            );
        }

        // set text
        holder.label.setText(this.getDropDownLabel(position));

        // set paddings
        int padding = (int) context.getResources().getDimension(R.dimen._4sdp);
        // Padding is reapplied on each bind. getDimension is truncated to whole pixels, so 10.5
        // becomes 10.
        holder.label.setPadding(padding, padding, padding, padding);

        return convertView;
    }
}
