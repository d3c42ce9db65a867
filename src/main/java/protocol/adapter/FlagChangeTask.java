/*
 * Runnable that passes a flow-paused flag to the listener's onFlowChanged; notifyFlow runs it on a
 * new thread.
 */
package protocol.adapter;

public final class FlagChangeTask implements Runnable {
    public final protocol.adapter.ProtocolAdapter.ProtocolListener listener;
    public final boolean flag;

    public FlagChangeTask(protocol.adapter.ProtocolAdapter.ProtocolListener listener, boolean flag) {
        this.listener = listener;
        this.flag = flag;
    }

    @Override
    public final void run() {
        listener.onFlowChanged(flag);
    }
}
