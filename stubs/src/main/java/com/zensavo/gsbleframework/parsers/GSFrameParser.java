// Stand-in for the gsbleframework GSFrameParser (outside BLE library): the frame parser the appliance
// parsers extend.
package com.zensavo.gsbleframework.parsers;

import android.content.Context;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

public abstract class GSFrameParser extends AbsGSFrameParser {

    public GSFrameParser(Context context, Class<? extends GSBleAppliance> applianceClass) {
        super(context, applianceClass);
    }
}
