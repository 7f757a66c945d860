// Stand-in for Answers' ContentViewEvent: the name, type and id of a viewed content.
package com.crashlytics.android.answers;

public class ContentViewEvent {

    private String mContentName;
    private String mContentType;
    private String mContentId;

    public ContentViewEvent putContentName(String contentName) {
        mContentName = contentName;
        return this;
    }

    public ContentViewEvent putContentType(String contentType) {
        mContentType = contentType;
        return this;
    }

    public ContentViewEvent putContentId(String contentId) {
        mContentId = contentId;
        return this;
    }

    @Override
    public String toString() {
        return "name=" + mContentName + ", type=" + mContentType + ", id=" + mContentId;
    }
}
