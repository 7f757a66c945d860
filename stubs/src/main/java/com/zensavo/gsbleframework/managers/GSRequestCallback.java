// Stand-in for the gsbleframework GSRequestCallback (outside BLE library): outcome of one write request.
package com.zensavo.gsbleframework.managers;

import com.zensavo.gsbleframework.beans.GSBleAppliance;

import java.util.UUID;

public interface GSRequestCallback {

    void onSuccess(GSBleAppliance bleAppliance, long requestId, UUID characteristicUuid, int state);

    void onFail(GSBleAppliance bleAppliance, long requestId, UUID characteristicUuid);
}
