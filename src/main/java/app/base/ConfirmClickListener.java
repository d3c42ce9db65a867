package app.base;

import android.view.View;

import runtime.reflect.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener
{
   public final ActionListener listener;
   public final androidx.appcompat.app.b_2 dialog;

   public ConfirmClickListener(ActionListener listener, androidx.appcompat.app.b_2 dialog ) {
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public final void onClick( View view ) {
      ActionListener actionListener = this.listener;
      Intrinsics.checkNotNullParameter( actionListener, "$listener");
      e.u_2 dialog = this.dialog;
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      // onCancel runs before dismiss, so the listener observes the dialog still open.
      actionListener.onCancel();
      dialog.dismiss();
   }
}
