package com.syvetor.business.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** WebChromeClient that hands a page's file choosers (input type=file) to the container. */
public class BaseWebChromeClient extends WebChromeClient {

    /** Picks the files a page asked for and answers through the given callback. */
    public interface FileChooserCallback {

        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }

    private final FileChooserCallback fileChooserCallback;

    public BaseWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    // called by WebViews before Android 5
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooserCallBack(uploadMsg, acceptType);
        } else {
            // With no handler, answer null so the page's request does not stay open.
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false leaves the chooser to the WebView. After returning true,
        // filePathCallback must get one onReceiveValue, with null on cancel.
        if (fileChooserCallback == null) {
            return false;
        }
        fileChooserCallback.showFileChooserCallBack(filePathCallback);
        return true;
    }
}
