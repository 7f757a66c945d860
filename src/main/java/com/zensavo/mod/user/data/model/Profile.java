package com.zensavo.mod.user.data.model;

import com.google.gson.annotations.SerializedName;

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

    public Identifier getIdentifier() {
        return mIdentifier;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getEmail() {
        return mEmail;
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
