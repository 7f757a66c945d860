/*
 * Mutable holder with a getter and setter per field. UserInfoPresenter fills it from a Profile for
 * the view to show and reads it back when the view saves.
 */
package com.zensavo.mod.user.ui.legacy.info;

import com.zensavo.mod.user.beans.User;

/**
 * The account fields the account screen shows and sends on save.
 */
public class UserUpdateRequest {

    /**
     * Text fields start as null until they are filled from a profile or set by the view.
     */
    private String mEmail;
    private String mNickname;
    private String mLastName;
    private String mFirstName;
    /**
     * Starts as UNDEFINED rather than null, matching the presenter's fallback for a profile
     * without a gender.
     */
    private User.GENDER mGender = User.GENDER.UNDEFINED;
    private boolean mBrandOptIn;
    private int mYieldValue;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public User.GENDER getGender() {
        return mGender;
    }

    public void setGender(User.GENDER gender) {
        mGender = gender;
    }

    public boolean hasBrandOptIn() {
        return mBrandOptIn;
    }

    public void setBrandOptIn(boolean brandOptIn) {
        mBrandOptIn = brandOptIn;
    }

    public int getYieldValue() {
        return mYieldValue;
    }

    public void setYieldValue(int yieldValue) {
        mYieldValue = yieldValue;
    }
}
