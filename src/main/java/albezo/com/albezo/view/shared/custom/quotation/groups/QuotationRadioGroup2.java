package albezo.com.albezo.view.shared.custom.quotation.groups;

import java.util.List;

import albezo.com.albezo.view.shared.custom.quotation.QuotationButton;
import app.model.quotation.Quotation;

/**
 * A view holding quotation buttons (directly or through nested groups), of which the listener
 * hears every check and uncheck made by the user.
 */
public interface QuotationRadioGroup2 {

    /**
     * Checks the buttons whose quotation is in the list and unchecks the rest; returns whether any
     * button is checked afterwards (some groups always return false).
     */
    boolean setSelectedQuotations(List<Quotation> selectedQuotations, boolean checked);

    void setOnCheckedChangeListener(OnCheckedChangeListener listener);

    /** Called by a button of this group when the user checks or unchecks it. */
    default void onButtonStateChanged(QuotationButton button, boolean checked) {
    }

    interface OnCheckedChangeListener {
        void onCheckedChanged(QuotationRadioGroup2 group, QuotationButton button, boolean checked);
    }
}
