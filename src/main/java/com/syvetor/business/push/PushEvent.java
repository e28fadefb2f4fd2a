package com.syvetor.business.push;

/** A push message handed to the open pages. */
public class PushEvent {
}
