/*
 * Holds the after-sales contact as Gson maps it from the back end's JSON by field name. Each field
 * is null when the answer lacks it, and GSSavActivity then hides the matching button.
 */
package com.zensavo.mod_android_sav.api;

/**
 * How to reach the market's after-sales service.
 */
public class SavContact {

    private String phone;
    private String email;
    private String openingHours;
    private String url;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getUrl() {
        return url;
    }
}
