/*
 * Holds one shared, assignable static Accessor in the logger field.
 */
package app.util.thread;

import app.net.Client.Accessor;

public abstract class ThreadLogHolder {

    public static Accessor logger;

}
