package com.syvetor.business.push;

import android.text.TextUtils;

/** The extra a push notification carries into the app: its type and its content (the page to open). */
public class NotificationExtraBean {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Whether the extra was read from a push: it has content to report.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(content);
    }

    /**
     * Whether the push has already been delivered (it started the app) and its content is left for the app to open.
     */
    public boolean isExpired() {
        // Needs both type and content, while isValid needs content only. So an extra can be valid
        // without being expired.
        return !TextUtils.isEmpty(type) && !TextUtils.isEmpty(content);
    }
}
