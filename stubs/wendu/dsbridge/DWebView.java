// Stand-in for wendu.dsbridge.DWebView (DSBridge JavaScript bridge, not served): a real android.webkit.WebView that
// exposes Java objects to its page under namespaces and calls the page's JavaScript handlers. The page reaches Java
// through the bridge object registered as "_dsbridge": its call(method, args) runs the named Java method. Where no
// script engine runs (the JVM host), nothing calls it but Java code, and evaluated scripts get no answer.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** WebView with DSBridge's two-way bridge between page JavaScript and Java objects. */
public class DWebView extends WebView {

    private static final String TAG = "dsBridge";
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String CALLBACK_KEY = "_dscbstub";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
    }

    /** Exposes the object's @JavascriptInterface methods to the page in the default namespace. */
    public void setJavascriptInterface(Object object) {
        addJavascriptObject(object, "");
    }

    /** Exposes the object's @JavascriptInterface methods to the page as "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            synchronized (javaScriptNamespaceInterfaces) {
                javaScriptNamespaceInterfaces.put(namespace, object);
            }
        }
    }

    /** Calls the page's handler `method` with the args; the WebView's answer goes to the handler. */
    public void callHandler(String method, Object[] args, final OnReturnValue handler) {
        JSONArray arguments = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                arguments.put(JSONObject.wrap(arg));
            }
        }
        String script = String.format("(window._dsf.%s||window.%s).apply(window._dsf||window,%s)",
                method, method, arguments.toString());
        evaluateJavascript(script, handler == null ? null : new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handler.onValue(value);
            }
        });
    }

    /** Runs a script in the page, from any thread. */
    public void evaluateJavascript(final String script) {
        evaluateJavascript(script, null);
    }

    @Override
    public void evaluateJavascript(final String script, final ValueCallback<String> resultCallback) {
        runOnMainThread(() -> DWebView.super.evaluateJavascript(script, resultCallback));
    }

    @Override
    public void loadUrl(final String url) {
        runOnMainThread(() -> DWebView.super.loadUrl(url));
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        runOnMainThread(() -> DWebView.super.loadUrl(url, additionalHttpHeaders));
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The object the page calls. call("namespace.method", argsJson) runs the exposed object's
     * method(JSONObject) or, when it has one, method(JSONObject, CompletionHandler); the args' "_dscbstub" names the
     * page function that gets the asynchronous answers.
     */
    public class JsBridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName == null ? "" : methodName.trim();
            int pos = name.lastIndexOf('.');
            if (pos != -1) {
                namespace = name.substring(0, pos);
                name = name.substring(pos + 1);
            }
            Object target;
            synchronized (javaScriptNamespaceInterfaces) {
                target = javaScriptNamespaceInterfaces.get(namespace);
            }
            if (target == null) {
                Log.w(TAG, "no Java object in namespace \"" + namespace + "\" for " + methodName);
                return "";
            }
            JSONObject arg;
            try {
                arg = argStr == null || argStr.isEmpty() ? new JSONObject() : new JSONObject(argStr);
            } catch (JSONException e) {
                Log.w(TAG, "arguments of " + methodName + " are not a JSON object: " + argStr);
                return "";
            }
            Object callbackName = arg.remove(CALLBACK_KEY);
            String callback = callbackName == null ? null : callbackName.toString();

            Method method = findMethod(target.getClass(), name, JSONObject.class, CompletionHandler.class);
            boolean async = method != null;
            if (!async) {
                method = findMethod(target.getClass(), name, JSONObject.class);
            }
            if (method == null) {
                Log.w(TAG, "no @JavascriptInterface method " + methodName + " on " + target.getClass().getName());
                return "";
            }
            try {
                Object ret;
                if (async) {
                    ret = method.invoke(target, arg, new PageCallback(callback));
                } else {
                    ret = method.invoke(target, arg);
                }
                return ret == null ? "" : ret.toString();
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                Log.e(TAG, "call " + methodName + " failed", cause);
                return "";
            }
        }
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            Method method = cls.getMethod(name, parameterTypes);
            return method.isAnnotationPresent(JavascriptInterface.class) ? method : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Hands an asynchronous method's answers to the page function named by the call. */
    private class PageCallback implements CompletionHandler {

        private final String callback;

        PageCallback(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(String retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer("", true);
        }

        @Override
        public void setProgressData(String value) {
            answer(value, false);
        }

        private void answer(String value, boolean finished) {
            if (callback == null || callback.isEmpty()) {
                return;
            }
            String script = callback + "(" + JSONObject.quote(value == null ? "" : value) + ");";
            if (finished) {
                script += "delete window." + callback;
            }
            evaluateJavascript(script);
        }
    }
}
