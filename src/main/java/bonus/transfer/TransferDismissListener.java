package bonus.transfer;

import android.content.DialogInterface;

import albezo.com.albezo.view.bonus.transfer.TransferCreditFragment;

import kotlin.reflect.KProperty;

/**
 * Dismiss callback whose whole body is a read of TransferCreditFragment.delegatedProperties.
 */
public final class TransferDismissListener implements DialogInterface.OnDismissListener
{
   @Override
   public void onDismiss (DialogInterface dialog) {
      KProperty<Object>[] properties = TransferCreditFragment.delegatedProperties;
   }
}
