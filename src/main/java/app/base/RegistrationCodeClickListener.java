/*
 * Checks a code typed into a dialog's edit text when the button is clicked. The error view is made
 * visible first and then given a message if the input is empty or is not exactly six characters
 * long; on either failure the dialog stays open. Only a six-character code hides the error view,
 * is passed to the TextListener as a String, and dismisses the dialog.
 */
package app.base;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import albezo.com.albezo.br_bet_2.R;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationCodeClickListener implements View.OnClickListener
{
   public final AppCompatTextView errorView;
   public final AppCompatEditText codeInput;
   public final androidx.fragment.app.Fragment fragment;
   public final TextListener listener;
   public final androidx.appcompat.app.AlertDialog dialog;

   public RegistrationCodeClickListener(AppCompatTextView errorView, AppCompatEditText codeInput,
      BaseFragment fragment, TextListener listener, androidx.appcompat.app.AlertDialog dialog ) {
      this.errorView = errorView;
      this.codeInput = codeInput;
      this.fragment = fragment;
      this.listener = listener;
      this.dialog = dialog;
   }

   @Override
   public final void onClick( View view ) {
      androidx.fragment.app.Fragment fragment = this.fragment;
      Intrinsics.checkNotNullParameter( fragment, "$this_showRegistrationCodeDialog");
      TextListener textListener = this.listener;
      Intrinsics.checkNotNullParameter( textListener, "$listener");
      androidx.appcompat.app.AlertDialog dialog = this.dialog;
      Intrinsics.checkNotNullParameter(dialog, "$dialog");
      AppCompatTextView errorView = this.errorView;
      Intrinsics.checkNotNullExpressionValue( errorView, "errorInputCode");
      // 0 is View.VISIBLE, and both failure paths leave the view visible and change only its text.
      errorView.setVisibility( 0 );
      AppCompatEditText codeInput = this.codeInput;
      Editable codeText = codeInput.getText();
      if( codeText == null || codeText.length() == 0 )
      {
         errorView.setText( fragment.getString( R.string.hint_error));
         return;
      }
      AppCompatEditText codeInput2 = this.codeInput;
      codeText = codeInput2.getText();
      // Only the length is checked, counted in characters: "12345" or "1234567" gets the length
      // message, while "abcdef" passes.
      if( codeText == null || codeText.length() != 6 )
      {
         errorView.setText( fragment.getString( R.string.invalid_code_length));
         return;
      }
      errorView.setVisibility( View.GONE );
      textListener.onText( String.valueOf( codeInput.getText()));
      dialog.dismiss();
   }
}
