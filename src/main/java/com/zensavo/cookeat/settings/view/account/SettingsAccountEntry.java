package com.zensavo.cookeat.settings.view.account;

import android.support.annotation.StringRes;

import com.zensavo.cookeat.R;

/**
 * The account rows the settings show to a recognised user in RCU mode.
 */
public enum SettingsAccountEntry {
    LOGIN(R.string.settings_account_entry_login),
    PERSONAL_INFO(R.string.settings_account_entry_personal_info),
    NEWSLETTER(R.string.settings_account_entry_newsletter);

    @StringRes
    private final int mTitle;

    SettingsAccountEntry(@StringRes int title) {
        mTitle = title;
    }

    @StringRes
    public int getTitle() {
        return mTitle;
    }
}
