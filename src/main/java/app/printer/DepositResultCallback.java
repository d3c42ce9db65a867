package app.printer;

import android.os.Bundle;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.deposit.TransactionType;
import albezo.com.albezo.view.BaseMainActivity;

/**
 * Opens the deposit screen when the started activity returns RESULT_OK; the target is always
 * treated as a BaseMainActivity,
 * so any other type fails with a ClassCastException.
 */
public final class DepositResultCallback implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {
    public final Object target;

    public DepositResultCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onActivityResult(androidx.activity.result.ActivityResult result) {
        BaseMainActivity baseMainActivity = (BaseMainActivity) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // -1 is Activity.RESULT_OK
        if (result.getResultCode() == -1) {
            Bundle bundle = new Bundle();
            // The deposit screen receives the transaction type under the "transactionType" key.
            bundle.putSerializable("transactionType", TransactionType.DEPOSIT);
            baseMainActivity.getNavController().navigate(R.id.nav_menu_new_provider_deposit, bundle, null);
        }
    }
}
