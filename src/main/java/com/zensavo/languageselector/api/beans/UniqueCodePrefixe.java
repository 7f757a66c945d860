package com.zensavo.languageselector.api.beans;

import io.realm.RealmObject;

/**
 * A unique code prefix, part of the stored schema.
 */
public class UniqueCodePrefixe extends RealmObject {

    private String value;
}
