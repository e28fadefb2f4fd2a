package com.telmeno.core.support.api;

/** A listener added with {@link LoginManagerApi#addLoginListener(LoginStateListener)}: told of the login flow's results. */
public interface LoginStateListener extends LoginListener {
}
