/*
 * Click handler for a dialog button whose effect is fixed by a flag at construction. When
 * dismissDialog is true it only closes the AlertDialog; otherwise it finishes the BaseMainActivity
 * and does not call dismiss.
 */
package app.base;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateClickListener implements View.OnClickListener
{
   public final androidx.appcompat.app.AlertDialog dialog;
   public final albezo.com.albezo.view.BaseMainActivity activity;
   public final boolean dismissDialog;

   public UpdateClickListener( boolean dismissDialog, androidx.appcompat.app.AlertDialog dialog,
      albezo.com.albezo.view.BaseMainActivity activity )
   {
      this.dialog = dialog;
      this.activity = activity;
      this.dismissDialog = dismissDialog;
   }

   @Override
   public final void onClick( View view ) {
      androidx.appcompat.app.AlertDialog dialog = this.dialog;
      // Both fields are checked before the flag is read, so a null dialog throws even on the
      // finish path.
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      Activity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "$this_showUpdateDialog");
      if (dismissDialog) {
         dialog.dismiss();
      } else {
         activity.finish();
      }
   }
}
