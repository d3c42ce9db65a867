/*
 * Spinner adapter for banks that reserves row 0 for a "select a bank" prompt and labels every
 * other row with the bank's code and name. The closed view and the dropdown rows show the same
 * text.
 */
package app.spinner;

import android.content.Context;

import albezo.com.albezo.br_bet.R;
import albezo.com.albezo.data.user.Bank;

import java.util.ArrayList;
import java.util.List;

public final class BankSpinnerAdapter extends BaseSpinnerAdapter<Bank> {

    public final List<Bank> banks;

    public BankSpinnerAdapter(Context context, ArrayList<Bank> banks) {
        // The same list goes to ArrayAdapter and gets a null inserted at index 0, so the caller's
        // list grows by one and positions shift. For example, [A, B] becomes [null, A, B], and
        // position 2 shows B.
        super(context, banks);
        (this.banks = banks).add(0, null);
    }

    public final int promptResId = R.string.select_a_bank;

    @Override
    public final String getLabel(int position) {
        final Context context = this.context;
        // Position 0 is answered before any list lookup, so the null placeholder is never
        // dereferenced.
        if (position == 0) {
            return context.getString(promptResId);
        } else {
            final Bank bank = this.banks.get(position);
            return context.getString(R.string.bank_info_formatted, bank.getCode(), bank.getName());
        }
    }

    @Override
    public final String getDropDownLabel(int position) {
        final Context context = this.context;
        if (position == 0) {
            return context.getString(promptResId);
        } else {
            final Bank bank = this.banks.get(position);
            return context.getString(R.string.bank_info_formatted, bank.getCode(), bank.getName());
        }
    }
}
