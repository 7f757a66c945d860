package com.zensavo.cookeat.addons.optigrill.ble.beans.frame;

/**
 * Builds an {@link OptiGrillFrame}; a frame given to the constructor supplies the starting values
 * (a command prefix whose data is then set). Unset data is empty and an unset CRC is null.
 */
public class OptiGrillFrameBuilder {

    private byte mSendType;
    private byte mSize;
    private byte mId;
    private byte[] mData = new byte[0];
    private byte[] mCRC;

    public OptiGrillFrameBuilder() {
    }

    public OptiGrillFrameBuilder(OptiGrillFrame frame) {
        mSendType = frame.getSendType();
        mSize = frame.getSize();
        mId = frame.getId();
        mData = frame.getData();
        mCRC = frame.getCRC();
    }

    public OptiGrillFrameBuilder setSendType(byte sendType) {
        mSendType = sendType;
        return this;
    }

    public OptiGrillFrameBuilder setSize(byte size) {
        mSize = size;
        return this;
    }

    public OptiGrillFrameBuilder setId(byte id) {
        mId = id;
        return this;
    }

    public OptiGrillFrameBuilder setData(byte[] data) {
        mData = data;
        return this;
    }

    public OptiGrillFrameBuilder setCRC(byte[] crc) {
        mCRC = crc;
        return this;
    }

    public OptiGrillFrame createOptiGrillFrame() {
        return new OptiGrillFrame(mSendType, mSize, mId, mData, mCRC);
    }
}
