// Stand-in for the gsbleframework CRC16Utils (outside BLE library): CRC-16/CCITT (poly 0x1021, init 0xFFFF)
// over a hex string. A frame that ends with its own CRC gives "0000".
package com.zensavo.gsbleframework.components;

public final class CRC16Utils {

    private CRC16Utils() {
    }

    public static int createCRC16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
                crc &= 0xFFFF;
            }
        }
        return crc;
    }

    public static String createHexCRC16(String hex) {
        return String.format("%04X", createCRC16(ByteUtils.hexStringToByteArray(hex)));
    }
}
