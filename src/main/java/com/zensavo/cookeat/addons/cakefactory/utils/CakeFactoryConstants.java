/*
 * Lists the two kinds of cake factory step: cooking and preparation.
 */
package com.zensavo.cookeat.addons.cakefactory.utils;

public class CakeFactoryConstants {
    public enum STEP_TYPE {
        COOKING,
        PREPARATION
    }
}
