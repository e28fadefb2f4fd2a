package com.telmeno.core.debug.check;

/** One result of the debug check: its name ({@code a}), its code ({@code b}, {@link Integer#MIN_VALUE} when it passed) and its value ({@code c}). */
public class g {

    public final String a;
    public final int b;
    public final String c;

    public g(String a, int b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
