package app.printer;

import android.os.Bundle;

import albezo.com.albezo.br_bet_2.R;
import albezo.com.albezo.data.deposit.TransactionType;
import albezo.com.albezo.view.BaseMainActivity;

/**
 * One callback object serves two interfaces; the target is always treated as a BaseMainActivity,
 * so any other type fails with a ClassCastException.
 */
public final class DepositResultCallback implements cb.a_2.b_2, androidx.activity.result.ActivityResultCallback {
    public final Object target;

    public DepositResultCallback(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(Object obj) {
        BaseMainActivity baseMainActivity = (BaseMainActivity) this.target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = BaseMainActivity.delegates2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseMainActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // -1 is Activity.RESULT_OK
        if (result.getResultCode() == -1) {
            Bundle bundle = new Bundle();
            // The deposit screen receives the transaction type under the "transactionType" key.
            bundle.putSerializable("transactionType", TransactionType.DEPOSIT);
            baseMainActivity.getNavController().f(R.id.nav_menu_new_provider_deposit, bundle, null);
        }
    }
}
