/*
 * Runnable that calls the listener's onCommandDone with false, the only value its constructor
 * sets; readResponse starts it on its own thread.
 */
package protocol.adapter;

public final class ReadyTask implements Runnable {
    public final protocol.adapter.ProtocolAdapter.ProtocolListener listener;
    public final boolean flag;

    public ReadyTask(protocol.adapter.ProtocolAdapter.ProtocolListener listener) {
        this.listener = listener;
        this.flag = false;
    }

    @Override
    public final void run() {
        listener.onCommandDone(flag);
    }
}
