/*
 * Runs one of two deferred actions, chosen by taskId, on a context and payload. Task 0 treats the
 * context as a PixConfirmationService and schedules a PixAuthPollTask for the payload reference on
 * the service's timer, starting at once and repeating every 5000 ms. Any other id treats the
 * context as NewMainActivity and sets the payload as its view model's championship filter.
 */
package app.pix;

import android.content.ContextWrapper;

import albezo.com.albezo.data.ChampionshipFilter;
import albezo.com.albezo.services.PixConfirmationService;
import albezo.com.albezo.view.NewMainActivity;

import app.base.BaseActivity;

import java.util.Timer;

public final class ContextTaskRunnable implements Runnable {

    public final ContextWrapper context;
    public final Object payload;
    public final int taskId;

    public ContextTaskRunnable(ContextWrapper context, Object payload, int taskId) {
        this.taskId = taskId;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                PixConfirmationService service = (PixConfirmationService) context;
                String reference = (String) payload;
                // Scheduling failures are ignored.
                try {
                    Timer timer = service.timer;
                    timer.scheduleAtFixedRate(new PixAuthPollTask(service, reference), 0L, 5000L);
                } catch (Exception ignored) {
                }
                break;
            // Every id other than 0 lands here, so the payload must be a ChampionshipFilter.
            default:
                BaseActivity activity = (NewMainActivity) context;
                activity.getViewModel().setChampionshipFilter((ChampionshipFilter) payload);
                break;
        }
    }
}
