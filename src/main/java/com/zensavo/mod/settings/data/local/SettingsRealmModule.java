package com.zensavo.mod.settings.data.local;

import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.LocalDcpSettings;
import com.zensavo.mod.settings.data.model.LocalRcuSettings;
import com.zensavo.mod.settings.data.model.SettingsRealmString;

import io.realm.annotations.RealmModule;

/**
 * The schema of settings.realm.
 */
@RealmModule(library = true, classes = {LocalApplicationSettings.class, LocalDcpSettings.class,
        LocalRcuSettings.class, SettingsRealmString.class})
public class SettingsRealmModule {
}
