/*
 * Decodes a companion type frame by joining the hex of byte indexes 4 and 5 into one four-digit
 * code and passing the matching CompanionType to the companion.
 */
package com.zensavo.cookeat.addons.companion.ble.parsers;

import com.zensavo.cookeat.addons.companion.ble.beans.Companion;
import com.zensavo.gsbleframework.components.ByteUtils;

public class CompanionTypeParser {

    public static final String CONTENT_ID = "80";

    /**
     * Unlike the state parser, no frame length is checked before reading.
     */
    public static void parse(Companion companion, String hexString){
        String indexDataA = ByteUtils.getHexInByteAtIndex(hexString, 4);
        String indexDataB = ByteUtils.getHexInByteAtIndex(hexString, 5);
        String versionReference = indexDataA + indexDataB; // Regroup to get a full code
        Companion.CompanionType type = Companion.CompanionType.fromHexValue(versionReference);
        companion.onActionForType(type);
    }
}
