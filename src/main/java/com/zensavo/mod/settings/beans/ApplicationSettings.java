/*
 * Value holder pairing DCP and RCU settings; its hashCode is what SettingsApi stores to detect
 * changed settings between loads.
 */
package com.zensavo.mod.settings.beans;

public class ApplicationSettings {

    private DcpSettings mDcpSettings;

    private RcuSettings mRcuSettings;

    public DcpSettings getDcpSettings() {
        return mDcpSettings;
    }

    public void setDcpSettings(DcpSettings dcpSettings) {
        this.mDcpSettings = dcpSettings;
    }

    public RcuSettings getRcuSettings() {
        return mRcuSettings;
    }

    public void setRcuSettings(RcuSettings rcuSettings) {
        this.mRcuSettings = rcuSettings;
    }

    /**
     * Null parts are skipped rather than hashed as zero: both null gives 17, and only DCP with
     * hash h gives 31*17+h = 527+h.
     */
    @Override
    public int hashCode() {
        int result = 17;

        if (mDcpSettings != null) {
            result = 31 * result + mDcpSettings.hashCode();
        }
        if (mRcuSettings != null) {
            result = 31 * result + mRcuSettings.hashCode();
        }

        return result;
    }
}
