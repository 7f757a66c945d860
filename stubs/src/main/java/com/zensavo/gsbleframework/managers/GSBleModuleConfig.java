// Stand-in for the gsbleframework GSBleModuleConfig (outside BLE library): context, service class and
// foreground notification of the BLE module.
package com.zensavo.gsbleframework.managers;

import android.app.Notification;
import android.app.Service;
import android.content.Context;

public class GSBleModuleConfig {

    private final Context mContext;
    private final Class<? extends Service> mServiceClass;
    private final Notification mNotification;

    private GSBleModuleConfig(Builder builder) {
        mContext = builder.mContext;
        mServiceClass = builder.mServiceClass;
        mNotification = builder.mNotification;
    }

    public Context getContext() {
        return mContext;
    }

    public Class<? extends Service> getServiceClass() {
        return mServiceClass;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Builder {
        private final Context mContext;
        private final Class<? extends Service> mServiceClass;
        private Notification mNotification;

        public Builder(Context context, Class<? extends Service> serviceClass) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mServiceClass = serviceClass;
        }

        public Builder setNotification(Notification notification) {
            mNotification = notification;
            return this;
        }

        public GSBleModuleConfig build() {
            return new GSBleModuleConfig(this);
        }
    }
}
