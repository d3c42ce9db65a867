package albezo.com.albezo.view.shared.custom.quotation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.model.quotation.Direction;

/**
 * A quotation button whose subclass gives its own layout, binds its own views, and shows the
 * checked state and the odd's variation itself.
 */
public abstract class BaseQuotationToggleButton extends QuotationButton {

    public BaseQuotationToggleButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void applyAttributes(TypedArray attributes);

    @Override
    public abstract void bindViews();

    @Override
    public abstract void syncState();

    @Override
    public abstract void updateIconVisibility(@Nullable Direction direction);
}
