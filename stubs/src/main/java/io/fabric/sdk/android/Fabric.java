// Stand-in for Fabric: with(...) keeps the built instance and logs its kits; nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric sInstance;

    private final Context mContext;
    private final List<Kit> mKits;

    private Fabric(Context context, List<Kit> kits) {
        mContext = context;
        mKits = kits;
    }

    /** Makes the given instance the running instance, unless one already runs; returns the running one. */
    public static synchronized Fabric with(Fabric fabric) {
        if (sInstance == null) {
            sInstance = fabric;
            for (Kit kit : fabric.mKits) {
                Log.i(TAG, "Initialized kit " + kit.getClass().getName() + " for " + fabric.mContext.getPackageName());
            }
        }
        return sInstance;
    }

    public static class Builder {

        private final Context mContext;
        private final List<Kit> mKits = new ArrayList<>();

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder kits(Kit... kits) {
            mKits.addAll(Arrays.asList(kits));
            return this;
        }

        public Fabric build() {
            return new Fabric(mContext, new ArrayList<>(mKits));
        }
    }
}
