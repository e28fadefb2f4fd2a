/*
 * Type and content are set only by the constructors, and only the content can be read back. The
 * empty constructor leaves type 0 and content null.
 */
package unnamed;

/**
 * 消息的基类：消息类型与消息内容。
 */
public class BaseMessage {

    private int msgType;
    private Object msgContent;

    public BaseMessage() {
    }

    public BaseMessage(int msgType) {
        this.msgType = msgType;
    }

    public BaseMessage(int msgType, Object msgContent) {
        this.msgType = msgType;
        this.msgContent = msgContent;
    }

    public Object getMsgContent() {
        return msgContent;
    }
}
