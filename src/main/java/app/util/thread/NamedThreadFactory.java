/*
 * Creates threads that take namePrefix as their whole name and get their daemon status from the
 * constructor flag, so every thread shares one name.
 */
package app.util.thread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final boolean daemon;

    public NamedThreadFactory(String namePrefix, boolean daemon) {
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, namePrefix);
        t.setDaemon(daemon);
        return t;
    }
}
