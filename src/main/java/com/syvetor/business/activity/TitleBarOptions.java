package com.syvetor.business.activity;

/** What a {@link BaseTitleBarActivity} shows in its title bar: the title. */
public class TitleBarOptions {

    private final CharSequence title;

    public TitleBarOptions(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
