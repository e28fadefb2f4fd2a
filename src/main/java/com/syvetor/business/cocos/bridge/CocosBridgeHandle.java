/*
 * Dispatches calls from the game side to a bound bridge object by reflection, choosing a method by
 * name that takes a JSONObject and, when a callback id is given, also a CompletionHandler.
 * bindBridge must run before call, or call returns an empty string; recycle clears both static
 * references. For callback calls, each completion or progress value is URL-encoded, formatted with
 * the callback id into a script, and queued onto the GL surface for the cocos service to evaluate.
 * Any failure in lookup, parsing or invocation is printed and yields an empty string.
 */
package com.syvetor.business.cocos.bridge;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.ServiceHub;

import wendu.dsbridge.CompletionHandler;

public class CocosBridgeHandle {
    private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Target of every reflective dispatch; shared process-wide and replaced by each bindBridge.
     */
    private static Object sCocosBridgeObj;
    /**
     * Surface whose queue receives callback scripts; while it is null, callback results are
     * dropped.
     */
    private static GLSurfaceView sCocos2dxGLSurfaceView;

    public static void bindBridge(Object bridgeObj, GLSurfaceView surfaceView) {
        sCocosBridgeObj = bridgeObj;
        sCocos2dxGLSurfaceView = surfaceView;
    }

    public static String call(String methodName, String params, final String callbackId) {
        // An unbound bridge or a blank method name returns empty instead of throwing.
        if (sCocosBridgeObj == null || TextUtils.isEmpty(methodName)) return "";
        Class<?> clazz = sCocosBridgeObj.getClass();
        try {
            Object result;
            boolean hasCallback = !TextUtils.isEmpty(callbackId);
            // params must be JSON object text; malformed input throws here and the outer catch
            // turns it into an empty result.
            JSONObject args = new JSONObject(params);
            Method method;
            if (hasCallback) {
                try {
                    // getDeclaredMethod sees only methods declared on the bridge's own class, not
                    // inherited ones, but of any visibility, which setAccessible below makes
                    // callable.
                    method = clazz.getDeclaredMethod(methodName, new Class[]{ JSONObject.class, CompletionHandler.class });
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // No callback-taking variant: fall back to the single-argument method.
                    method = clazz.getDeclaredMethod(methodName, new Class[]{ JSONObject.class });
                    // Cleared so the invoke branch below passes only the JSON argument and no
                    // handler.
                    hasCallback = false;
                }
            } else {
                method = clazz.getDeclaredMethod(methodName, new Class[]{ JSONObject.class });
            }
            method.setAccessible(true);
            if (hasCallback) {
                result = method.invoke(sCocosBridgeObj, new Object[]{args, new CompletionHandler() {
                            private void sendCallback(String data, boolean finished) {
                                try {
                                    String str = data;
                                    // Null data becomes empty so the encoder always receives a
                                    // string.
                                    if (data == null) str = "";
                                    // URL-encodes with a decoded charset name, then replaces every
                                    // match of one decoded pattern with a decoded replacement
                                    // before the text goes into the script.
                                    str = URLEncoder.encode(str, StringDecoder.decode(new byte[]{}, new byte[]{})).replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    // The callback id and the encoded payload fill the decoded
                                    // format string in that order.
                                    str = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[] { callbackId, str });
                                    final String script = str;
                                    // queueEvent runs the runnable on the surface's rendering
                                    // thread, so the script is evaluated there rather than on the
                                    // thread that completed the handler.
                                    if (CocosBridgeHandle.sCocos2dxGLSurfaceView != null) {
                                        Runnable runnable = new Runnable() {
                                            public void run() {
                                                dispatchScript(script);
                                            }
                                        };
                                        CocosBridgeHandle.sCocos2dxGLSurfaceView.queueEvent(runnable);
                                    }
                                    return;
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    return;
                                }
                            }

                            private void dispatchScript(String script) {
                                ServiceHub.getInstance().getCocosService().evaluateScript(script);
                            }

                            @Override
                            public void complete(String data) { sendCallback(data, true); }

                            @Override
                            public void complete() { sendCallback("", true); }

                            @Override
                            public void setProgressData(String data) { sendCallback(data, false); }
                        }
                });
            } else {
                result = method.invoke(sCocosBridgeObj, new Object[]{args});
            }
            // A void or null-returning bridge method yields empty; any other result is returned
            // via its toString.
            return ((result == null) ? "" : result).toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    /**
     * After this, call returns empty until bindBridge supplies a new bridge and surface.
     */
    public static void recycle() {
        sCocosBridgeObj = null;
        sCocos2dxGLSurfaceView = null;
    }
}
