// Stand-in for the gsbleframework AbsGSFrameParser (outside BLE library): receives, for one appliance
// class, the state changes, transfer progress and frames the manager reports, and hands them to the
// actionFor... methods.
package com.zensavo.gsbleframework.parsers;

import android.content.Context;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsGSFrameParser {

    private static final List<AbsGSFrameParser> sRegistered = new CopyOnWriteArrayList<>();

    protected final Context mContext;
    private final Class<? extends GSBleAppliance> mApplianceClass;

    public AbsGSFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        mContext = context;
        mApplianceClass = applianceClass;
        sRegistered.add(this);
    }

    protected abstract void actionForBleState(GSBleAppliance appliance, int state);

    protected abstract void actionForBleProgress(GSBleAppliance appliance, int progress);

    protected abstract String actionForFrame(GSBleAppliance appliance, String frame);

    public void unregisterReceiver() {
        sRegistered.remove(this);
    }

    private boolean handles(GSBleAppliance appliance) {
        return mApplianceClass != null && mApplianceClass.isInstance(appliance);
    }

    /** Dispatch of the manager: every registered parser for the appliance's class. */
    public static void dispatchFrame(GSBleAppliance appliance, String frame) {
        for (AbsGSFrameParser parser : sRegistered) {
            if (parser.handles(appliance)) {
                parser.actionForFrame(appliance, frame);
            }
        }
    }

    public static void dispatchState(GSBleAppliance appliance, int state) {
        for (AbsGSFrameParser parser : sRegistered) {
            if (parser.handles(appliance)) {
                parser.actionForBleState(appliance, state);
            }
        }
    }

    public static void dispatchProgress(GSBleAppliance appliance, int progress) {
        for (AbsGSFrameParser parser : sRegistered) {
            if (parser.handles(appliance)) {
                parser.actionForBleProgress(appliance, progress);
            }
        }
    }
}
