// Stand-in for com.umeng.socialize.ShareContent (Umeng share SDK, not served): the text and media of a share.
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

/** Text and media of one share. */
public class ShareContent {

    public String mText;

    public BaseMediaObject mMedia;
}
