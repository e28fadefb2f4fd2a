package com.syvetor.business.statistics;

/** Keys of the app's statistics events; their names are the app's hidden settings. */
public class StatKeys {

    public static final String SHARE_TYPE = "";
}
