package albezo.com.albezo.view.shared.custom.quotation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import albezo.com.albezo.br_bet.R;
import albezo.com.albezo.view.shared.custom.quotation.groups.QuotationRadioGroup2;
import app.base.DialogUtilsKt;
import app.base.Formats;
import app.model.quotation.Direction;
import app.model.quotation.Quotation;

/**
 * A button showing one quotation: its name and its odd value. A click toggles the checked state
 * and tells the group it belongs to; setting the state from code tells nobody.
 */
public class QuotationButton extends LinearLayout implements View.OnClickListener {

    public static final int INIT_MARKER = 0;

    /** Whether the button sits in the new main activity, whose layouts differ. */
    public final boolean isNewButtonEnabled;

    public AppCompatTextView mQuotationNameTextView;
    public AppCompatTextView mQuotationValueTextView;
    public AppCompatImageView mIconModeIcon;
    private View mLoadingView;

    protected boolean mChecked;
    private boolean onlyName;
    private boolean onlyValue;
    private boolean iconMode;
    private boolean loading;
    private Quotation quotation;
    private QuotationRadioGroup2 group;
    private final AttributeSet attrs;

    public QuotationButton(Context context) {
        this(context, null, 0);
    }

    public QuotationButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotationButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        isNewButtonEnabled = DialogUtilsKt.isInNewMainActivity(this);
        LayoutInflater.from(context).inflate(getLayoutRes(), this, true);
        mQuotationNameTextView = findViewById(R.id.quotation_name);
        mQuotationValueTextView = findViewById(R.id.quotation_value);
        mIconModeIcon = findViewById(R.id.ic_mode);
        mLoadingView = findViewById(R.id.loading);
        bindViews();
        setOnClickListener(this);
        refresh();
    }

    /**
     * Attributes are applied once the subclass is fully built, so what they set is not undone by
     * the subclass's own field initialisers.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.QuotationButton);
            applyAttributes(attributes);
            attributes.recycle();
        }
    }

    @LayoutRes
    public int getLayoutRes() {
        return isNewButtonEnabled ? R.layout.new_button_quotation_layout : R.layout.button_quotation_layout;
    }

    // Styleable indexes: 3 = quotation name, 2 = only value, 1 = only name
    public void applyAttributes(TypedArray attributes) {
        for (int index = 0; index < attributes.getIndexCount(); index++) {
            int attr = attributes.getIndex(index);
            if (attr == 3) {
                mQuotationNameTextView.setText(attributes.getString(attr));
            } else if (attr == 2) {
                setOnlyValue(attributes.getBoolean(attr, false));
            } else if (attr == 1) {
                setOnlyName(attributes.getBoolean(attr, false));
            }
        }
    }

    /** Binds the views of the subclass's layout; by default its odd variation icons. */
    public void bindViews() {
        findIconViews();
    }

    public void findIconViews() {
    }

    /** Brings the subclass's views in line with the checked state. */
    public void syncState() {
        updateIconTint();
    }

    public void updateIconTint() {
    }

    public void updateIconVisibility(@Nullable Direction direction) {
        updateIconState(direction);
    }

    public void updateIconState(@Nullable Direction direction) {
    }

    public void setDirection(@Nullable Direction direction) {
        updateIconVisibility(direction);
    }

    @Nullable
    public Quotation getQuotation() {
        return quotation;
    }

    public void setQuotation(@Nullable Quotation quotation) {
        setQuotation(quotation, true);
    }

    /**
     * Shows the quotation's value; the button is enabled only when asked and the quotation has a
     * value above 1.
     */
    public void setQuotation(@Nullable Quotation quotation, boolean enabled) {
        this.quotation = quotation;
        if (quotation != null && quotation.getValue() > 1f) {
            mQuotationValueTextView.setText(Formats.FormatUtils.formatOdds(quotation.getValue()));
            setEnabled(enabled);
            updateIconVisibility(quotation.getDirection());
        } else {
            mQuotationValueTextView.setText("-");
            setEnabled(false);
            updateIconVisibility(null);
        }
        refresh();
    }

    @Nullable
    public String getQuotationName() {
        CharSequence text = mQuotationNameTextView.getText();
        return text == null ? null : text.toString();
    }

    public void setQuotationName(@Nullable String name) {
        mQuotationNameTextView.setText(name);
    }

    public void setQuotationName(@StringRes int name) {
        mQuotationNameTextView.setText(name);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        setSelected(checked);
        mQuotationNameTextView.setSelected(checked);
        mQuotationValueTextView.setSelected(checked);
        syncState();
    }

    /** Flips the checked state as a click does, and tells the group. */
    public void toggle() {
        setChecked(!mChecked);
        if (group != null) {
            group.onButtonStateChanged(this, mChecked);
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public void setOnCheckedChangeListener(@Nullable QuotationRadioGroup2 group) {
        this.group = group;
    }

    public void setOnlyName(boolean onlyName) {
        this.onlyName = onlyName;
        refresh();
    }

    public void setOnlyValue(boolean onlyValue) {
        this.onlyValue = onlyValue;
        refresh();
    }

    /** In icon mode the mode icon stands where the value is. */
    public void setIconMode(boolean iconMode) {
        this.iconMode = iconMode;
        refresh();
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
        refresh();
    }

    public static void update(QuotationButton button) {
        button.refresh();
    }

    private void refresh() {
        mQuotationNameTextView.setVisibility(onlyValue ? GONE : VISIBLE);
        boolean valueShown = !onlyName && !iconMode && !loading;
        mQuotationValueTextView.setVisibility(valueShown ? VISIBLE : (onlyName ? GONE : INVISIBLE));
        if (mIconModeIcon != null) {
            mIconModeIcon.setVisibility(iconMode && !loading ? VISIBLE : GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(loading ? VISIBLE : GONE);
        }
    }
}
