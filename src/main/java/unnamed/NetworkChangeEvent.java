/*
 * Immutable: the state is fixed at construction and only read through getState.
 */
package unnamed;

/**
 * 网络状态变化事件（EventBus）：0 为网络可用，1 为网络不可用。
 */
public class NetworkChangeEvent {

    private final int state;

    public NetworkChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
