package com.telmeno.core.support.api;

/** The listener handed to {@link LoginManager#requireLogin(LoginCallback)}: told how the required login ended. */
public interface LoginCallback extends LoginListener {
}
