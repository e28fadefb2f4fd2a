package unnamed;

/** What a WeChat login hands back: the user's data that the server binds to the account. */
public class LoginResult {
    public String accountId;
    public String userName;
    public String payAmount;
    public String productId;
    public String channel;
    /**
     * This is a primitive, so it is zero when the login hands no quantity back.
     */
    public int quantity;
    public String remark;
}
