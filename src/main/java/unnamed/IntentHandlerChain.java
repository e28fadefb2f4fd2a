/*
 * Builds one fixed handler chain at class load, in the order WithdrawHandler, DialogHandler,
 * WebPageHandler, ActivityHandler. Each dispatch call goes to the head of the chain, and
 * BaseHandler.handle decides how far a call travels and what boolean comes back.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

class IntentHandlerChain {

    private static BaseHandler chain = new WithdrawHandler();

    static {

        BaseHandler dialogHandler = new DialogHandler();
        chain.setNext(dialogHandler);

        BaseHandler webPageHandler = new WebPageHandler();
        dialogHandler.setNext(webPageHandler);

        webPageHandler.setNext(new ActivityHandler());
    }

    public static boolean dispatch(Context context, String json) {
        var startTime = System.currentTimeMillis();
        boolean result = chain.handle(context, json);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1693896837257L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return result;
    }
}
