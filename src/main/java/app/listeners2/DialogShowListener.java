package app.listeners2;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.pix.DelayedRefreshTask;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Starts a refresh of the image shortly after the dialog appears.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
	public final ShapeableImageView imageView;

	public DialogShowListener(ShapeableImageView shapeableImageView) {
		this.imageView = shapeableImageView;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
		// Runs 300 ms later on the main thread, giving the dialog time to lay out first.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedRefreshTask(1, this.imageView), 300L);
	}
}
