package com.zensavo.modcore.service;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

public class HawkWrapper {

    /**
     * Constructor of the HawkWrapper.
     */
    private HawkWrapper() {
        // Unused constructor
    }

    /**
     * Configure the Hawk library, used for binary persistence
     *
     * @param context application context
     */
    public static void init(Context context) {
        // Hawk is built with NoEncryption, so values it persists are stored unencrypted.
        Hawk.init(context).setEncryption(new NoEncryption()).build();
    }

}
