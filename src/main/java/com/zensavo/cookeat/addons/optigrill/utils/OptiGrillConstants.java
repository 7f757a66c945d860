package com.zensavo.cookeat.addons.optigrill.utils;

public final class OptiGrillConstants {

    private OptiGrillConstants() {
    }

    /** Recipe step types, by their step type key. */
    public enum STEP_TYPE {
        PREPARATION,
        COOKING
    }
}
