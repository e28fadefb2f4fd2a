package com.syvetor.business.web;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/** What a page's asynchronous bridge call got back: its progress values, then its answer. */
public class RecordingHandler implements CompletionHandler {

    /**
     * Progress values in arrival order. This is a plain list, so read it only after waiting for
     * it.
     */
    public final List<String> progress = new ArrayList<>();
    /**
     * volatile because it may be set off the test thread while the test polls it. It stays null
     * until complete is called, and complete() without a value sets "".
     */
    public volatile String answer;

    @Override
    public void complete(String retValue) {
        answer = retValue;
    }

    @Override
    public void complete() {
        answer = "";
    }

    @Override
    public void setProgressData(String value) {
        progress.add(value);
    }
}
