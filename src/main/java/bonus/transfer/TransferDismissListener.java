package bonus.transfer;

import android.content.DialogInterface;

import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;

import kotlin.reflect.KProperty;

/**
 * Dismiss callback that takes no action when the dialog closes.
 */
public final class TransferDismissListener implements DialogInterface.OnDismissListener
{
   @Override
   public void onDismiss (DialogInterface dialog) {
   }
}
