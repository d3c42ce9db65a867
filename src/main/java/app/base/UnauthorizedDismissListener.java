/*
 * When the dialog it is attached to closes, navigates the held fragment's navigation controller to
 * the R.id.events_action destination with no arguments or navigation options.
 */
package app.base;

import android.content.DialogInterface;

import albezo.com.albezo.br_bet_2.R;

import app.measurement.work.CoroutineBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class UnauthorizedDismissListener implements DialogInterface.OnDismissListener
{
   public final androidx.fragment.app.Fragment fragment;

   public UnauthorizedDismissListener( androidx.fragment.app.Fragment fragment )
   {
      this.fragment = fragment;
   }

   @Override // android.content.DialogInterface.OnDismissListener
   public final void onDismiss( DialogInterface dialog )
   {
      androidx.fragment.app.Fragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "$this_processUnauthorizedError");
      // This runs on every dismiss, whether from a button, a back press or a dismiss() call in
      // code.
      CoroutineBuilders.findNavController(fragment).navigate(R.id.events_action, null, null);
   }
}
