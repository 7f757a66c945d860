package com.zensavo.mod_android_legal.api;

import java.util.List;

/**
 * The cookie notice: its text and the kinds of cookie the user can accept or refuse.
 */
public class LegalCookies {

    private String text;
    private String readMoreUrl;
    private List<Cookie> cookies;

    public String getText() {
        return text;
    }

    public String getReadMoreUrl() {
        return readMoreUrl;
    }

    public List<Cookie> getCookies() {
        return cookies;
    }

    public static class Cookie {
        private String key;
        private String title;
        private String description;

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
