package com.zensavo.mod.user.data.model;

import com.google.gson.annotations.SerializedName;
import com.zensavo.mod.user.beans.User;

/**
 * The signed-in user's profile as the account back end gives it back.
 */
public class Profile {

    @SerializedName("identifier")
    private Identifier mIdentifier;

    @SerializedName("nickname")
    private String mNickname;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("gender")
    private User.GENDER mGender;

    @SerializedName("brandOptIn")
    private boolean mBrandOptIn;

    public Identifier getIdentifier() {
        return mIdentifier;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    /** The gender given, or null when none was. */
    public User.GENDER getGender() {
        return mGender;
    }

    public boolean hasBrandOptIn() {
        return mBrandOptIn;
    }

    /**
     * The account's ids: the functional id the tracking events carry and the RCU account id.
     */
    public static class Identifier {

        @SerializedName("functionalId")
        private String mFunctionalId;

        @SerializedName("rcuAccountId")
        private String mRcuAccountId;

        public String getFunctionalId() {
            return mFunctionalId;
        }

        public String getRcuAccountId() {
            return mRcuAccountId;
        }
    }
}
