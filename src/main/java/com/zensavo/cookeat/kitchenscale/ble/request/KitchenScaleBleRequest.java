/*
 * Builds hex text for frames and writes frames to the scale over BLE. The hex helpers turn
 * integers into zero-padded hex strings. sendFrameToAppliance hands a frame to the shared
 * GSBleManager for the scale's write characteristic, logs the outcome and forwards it to an
 * optional listener. The constructor is package-private, so instances are only created within this
 * package.
 */
package com.zensavo.cookeat.kitchenscale.ble.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.kitchenscale.ble.KitchenScale;
import com.zensavo.cookeat.utils.CLog;
import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSRequestCallback;

import java.util.UUID;

public class KitchenScaleBleRequest {

    private KitchenScale mKitchenScale;

    KitchenScaleBleRequest(KitchenScale kitchenScale) {
        mKitchenScale = kitchenScale;
    }

    /**
     * Pads on the left with zeros to nbBytesExpected*2 characters: (10, 2) gives "000a". Longer
     * values are not truncated, so (300, 1) gives "12c". Negative ints yield the eight-character
     * two's-complement form, such as "ffffffff" for -1.
     */
    static String createHexString(int intValue, int nbBytesExpected) {

        String hexString = Integer.toHexString(intValue);

        int nbHexCharExpected = nbBytesExpected * 2;
        while (hexString.length() < nbHexCharExpected) {
            hexString = "0" + hexString;
        }

        return hexString;
    }

    /**
     * One-byte shorthand: 5 becomes "05".
     */
    static String createHexString(int intValue) {
        return createHexString(intValue, 1);
    }

    /**
     * Returns the request id from GSBleManager.write. A null listener is allowed; then the outcome
     * is only logged.
     */
    final long sendFrameToAppliance(@NonNull final String frame, @Nullable final OnFrameSentListener listener) {
        return GSBleManager.getInstance().write(mKitchenScale, KitchenScale.WRITE_CHARACTERISTIC_UUID, frame,
                true, new GSRequestCallback() {
                    @Override
                    public void onSuccess(GSBleAppliance appliance, long requestId,
                                          UUID characteristicUuid, int errorCode) {
                        CLog.logBleDebug("sendFrameToAppliance() succeed: requestId=" + requestId + " frame=" + frame);
                        if (listener != null) {
                            listener.onSuccess(requestId);
                        }
                    }

                    @Override
                    public void onFail(GSBleAppliance appliance, long requestId, UUID characteristicUuid) {
                        CLog.logBleError("sendFrameToAppliance() failed: requestId=" + requestId + " frame=" + frame);
                        if (listener != null) {
                            listener.onFail(requestId);
                        }
                    }
                });
    }

    /**
     * Both methods receive the request id reported by the BLE callback, so callers can match an
     * outcome to a send.
     */
    public interface OnFrameSentListener {
        void onSuccess(long requestId);

        void onFail(long requestId);
    }

}
