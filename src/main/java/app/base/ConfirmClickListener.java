/*
 * Click handler for a dialog button that calls onCancel on its ActionListener and then dismisses
 * the AlertDialog passed to the constructor.
 */
package app.base;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener
{
   public final ActionListener listener;
   public final androidx.appcompat.app.AlertDialog dialog;

   public ConfirmClickListener(ActionListener listener, androidx.appcompat.app.AlertDialog dialog ) {
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public final void onClick( View view ) {
      ActionListener actionListener = this.listener;
      Intrinsics.checkNotNullParameter( actionListener, "$listener");
      androidx.appcompat.app.AlertDialog dialog = this.dialog;
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      // onCancel runs while the dialog is still showing, and dismiss follows only if it returns
      // without throwing.
      actionListener.onCancel();
      dialog.dismiss();
   }
}
