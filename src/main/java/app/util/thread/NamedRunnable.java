package app.util.thread;

/**
 * A {@link Runnable} wrapper for describing the action performed in thread (equivalent to thread name).
 */
public abstract class NamedRunnable implements Runnable {
    public final String threadName;

    public NamedRunnable(String threadName, Object... formatArgs) {
        // The name is formatted once, at construction, not on every run.
        this.threadName = okhttp3.internal.Util.format(threadName, formatArgs);
    }

    public abstract void execute();

    @Override
    public final void run() {
        // The thread's name is restored in finally, so a pooled thread does not keep this name
        // even if execute throws.
        String originalName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(originalName);
        }
    }
}
