// Stand-in for the gsbleframework GSBleProtocol (outside BLE library): the GATT service, read, write and
// access characteristics of an appliance and the access code written to the access characteristic.
package com.zensavo.gsbleframework.services;

import java.util.UUID;

public class GSBleProtocol {

    private final UUID mApplianceServiceUuid;
    private final UUID mReadCharacteristicUuid;
    private final UUID mWriteCharacteristicUuid;
    private final UUID mAccessCharacteristicUuid;
    private final String mAccessCode;

    public GSBleProtocol(UUID applianceServiceUuid, UUID readCharacteristicUuid, UUID writeCharacteristicUuid,
                         UUID accessCharacteristicUuid, String accessCode) {
        mApplianceServiceUuid = applianceServiceUuid;
        mReadCharacteristicUuid = readCharacteristicUuid;
        mWriteCharacteristicUuid = writeCharacteristicUuid;
        mAccessCharacteristicUuid = accessCharacteristicUuid;
        mAccessCode = accessCode;
    }

    public UUID getApplianceServiceUuid() {
        return mApplianceServiceUuid;
    }

    public UUID getReadCharacteristicUuid() {
        return mReadCharacteristicUuid;
    }

    public UUID getWriteCharacteristicUuid() {
        return mWriteCharacteristicUuid;
    }

    public UUID getAccessCharacteristicUuid() {
        return mAccessCharacteristicUuid;
    }

    public String getAccessCode() {
        return mAccessCode;
    }
}
