package com.syvetor.business.router.account;

/** A change of the logged-in account, for the open pages. */
public class AccountEvent {
}
