// Stand-in for the gsbleframework ByteUtils (outside BLE library): hex-string and byte helpers. A hex frame's
// "byte n" is characters 2n..2n+1.
package com.zensavo.gsbleframework.components;

public final class ByteUtils {

    private ByteUtils() {
    }

    public static String getHexInByteAtIndex(String hex, int index) {
        return hex.substring(index * 2, index * 2 + 2);
    }

    public static int getIntInHexAtIndex(String hex, int index) {
        return Integer.parseInt(getHexInByteAtIndex(hex, index), 16);
    }

    /** Unsigned big-endian value of bytes start..end (both included). */
    public static int getIntInHexAtRange(String hex, int start, int end) {
        return (int) Long.parseLong(hex.substring(start * 2, end * 2 + 2), 16);
    }

    /** Bit {@code bit} (0 = least significant) of a byte, as 0 or 1. */
    public static int getBit(byte value, int bit) {
        return (value >> bit) & 1;
    }

    public static byte[] hexStringToByteArray(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len - 1; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    public static String convertByteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Reads a hex string as ASCII characters. */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            sb.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return sb.toString();
    }

    /** Pads {@code value} with '0' up to {@code length} characters, on the left or on the right. */
    public static String fillWithZero(int length, String value, boolean left) {
        StringBuilder zeros = new StringBuilder();
        for (int i = value.length(); i < length; i++) {
            zeros.append('0');
        }
        return left ? zeros + value : value + zeros;
    }

    public static byte intToUnsignedByte(int value) {
        return (byte) (value & 0xFF);
    }
}
