package com.zensavo.mod.content.data.model;

/**
 * Kinds of content the back end serves; stored and requested by name.
 */
public enum ContentType {
    MANUAL,
    EXTERNAL_URL,
    APPLIANCESHOP,
    PNNS_DETAILS,
    EXPLANATION,
    FAQ,
    MODERATION_CHARTER,
    PERSONAL_DATA,
    LEGAL_MENTIONS,
    TERMS_OF_USE
}
