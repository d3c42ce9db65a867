/*
 * One tick of an inactivity countdown shown in an AlertDialog: each run writes the remaining count
 * into the dialog's message view, then decrements a Ref.IntRef shared with the caller. When the
 * count reaches zero, the dialog is closed, the BaseActivity is logged out and its timer is
 * cancelled.
 */
package app.base;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import albezo.com.albezo.br_bet_2.R;

import java.util.Timer;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

public final class CountdownTick implements Runnable
{
   public final androidx.appcompat.app.AlertDialog dialog;
   public final BaseActivity fragment;
   public final Ref.IntRef count;

   public CountdownTick(androidx.appcompat.app.AlertDialog dialog, BaseActivity fragment, Ref.IntRef count )
   {
      this.dialog = dialog;
      this.fragment = fragment;
      this.count = count;
   }

   @Override
   public final void run()
   {
      androidx.appcompat.app.AlertDialog dialog = this.dialog;
      Intrinsics.checkNotNullParameter(dialog, "$countDownDialog");
      BaseActivity fragment = this.fragment;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Ref.IntRef count = this.count;
      Intrinsics.checkNotNullParameter(count, "$count");
      TextView timerText = (AppCompatTextView) dialog.findViewById( R.id.message);
      if( timerText != null )
      {
         timerText.setText( fragment.getString( R.string.inactivity_prompt_message, count.element));
      }
      // Pre-decrement: with the count starting at 3, the ticks show 3, 2 and 1, and the third tick
      // brings it to 0 and logs out.
      if( --count.element == 0 )
      {
         dialog.dismiss();
         BaseActivity.Companion.forceLogout( fragment );
         Timer timer = fragment.timer;
         if( timer == null )
         {
            // timer is a lateinit field; if it was never set, this throws after the dialog has
            // closed and the logout has run.
            Intrinsics.throwUninitializedPropertyAccessException("timer");
            throw null;
         }
         timer.cancel();
      }
   }
}
