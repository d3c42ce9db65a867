/*
 * When clicked, opens a WhatsApp chat for the stored phone number through a view intent. The
 * number is appended to the link's phone query exactly as given, with no encoding.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.BaseActivity;
import albezo.com.albezo.view.NewMainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WhatsAppClickListener implements View.OnClickListener {

    public final NewMainActivity activity;
    public final String phone;

    public WhatsAppClickListener(NewMainActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onClick(View view) {
        Integer[] idsArray = NewMainActivity.dorneRelNavIds;

        BaseActivity activity = this.activity;
        String contactNumber = this.phone;

        Intrinsics.checkNotNullParameter(activity, "this$0");

        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + contactNumber);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // If starting the activity throws, for example because no app can open the link, the
        // exception is caught and the click has no further effect.
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }

    }
}
