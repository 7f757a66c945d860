package com.zensavo.cookeat.addons.optigrill.ble.beans.frame;

/**
 * One OptiGrill frame: send type, size (id byte plus data), id, data and CRC. Built with
 * {@link OptiGrillFrameBuilder}.
 */
public class OptiGrillFrame {

    private final byte mSendType;
    private final byte mSize;
    private final byte mId;
    private final byte[] mData;
    private final byte[] mCRC;

    OptiGrillFrame(byte sendType, byte size, byte id, byte[] data, byte[] crc) {
        mSendType = sendType;
        mSize = size;
        mId = id;
        mData = data;
        mCRC = crc;
    }

    public byte getSendType() {
        return mSendType;
    }

    public byte getSize() {
        return mSize;
    }

    public byte getId() {
        return mId;
    }

    public byte[] getData() {
        return mData;
    }

    public byte[] getCRC() {
        return mCRC;
    }
}
