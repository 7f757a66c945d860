package com.zensavo.mod.imageloader.bean;

/**
 * How the image server fits an image into the requested width or height; its name is sent as the
 * "fit" query parameter.
 */
public enum Fit {
    FILL,
    SCALE
}
