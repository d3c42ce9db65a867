/*
 * Runnable that reports a ready-state flag through onStatusChanged; readResponse runs it on a new
 * thread when the status bit of channel 1 changes.
 */
package protocol.adapter;

public final class StatusChangeTask implements Runnable {
    public final protocol.adapter.ProtocolAdapter.ProtocolListener listener;
    public final boolean flag;

    public StatusChangeTask(protocol.adapter.ProtocolAdapter.ProtocolListener listener, boolean flag) {
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void run() {
        listener.onStatusChanged(flag);
    }
}
