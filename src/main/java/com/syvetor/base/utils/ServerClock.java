package com.syvetor.base.utils;

/** The clock the app dates its records by (log folders, record times); no code feeds it a server time so far, so it reads the device clock. */
public class ServerClock {

    private static volatile ServerClock instance;

    private ServerClock() {
    }

    public static ServerClock getInstance() {
        if (instance == null) {
            synchronized (ServerClock.class) {
                if (instance == null) {
                    instance = new ServerClock();
                }
            }
        }
        return instance;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return currentTimeMillis();
    }

    public long now() {
        return currentTimeMillis();
    }
}
