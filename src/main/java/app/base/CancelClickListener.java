/*
 * Click handler for a dialog button that calls onRegisterClick on its PixKeyChangeCallback and
 * then dismisses the AlertDialog it was built with.
 */
package app.base;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener
{
   public final PixKeyChangeCallback listener;
   public final androidx.appcompat.app.AlertDialog dialog;

   public CancelClickListener(PixKeyChangeCallback listener, androidx.appcompat.app.AlertDialog dialog ) {
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public final void onClick( View view ) {
      PixKeyChangeCallback pixKeyChangeCallback = this.listener;
      // The constructor accepts null, so these checks throw on click, before the callback runs, if
      // either field is null.
      Intrinsics.checkNotNullParameter( pixKeyChangeCallback, "$listener" );
      androidx.appcompat.app.AlertDialog dialog = this.dialog;
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      // The listener's onRegisterClick runs first, and the dialog is dismissed only after it returns.
      pixKeyChangeCallback.onRegisterClick();
      dialog.dismiss();
   }
}
