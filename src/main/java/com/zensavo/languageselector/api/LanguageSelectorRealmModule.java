/*
 * Declares a Realm library module listing the nine bean classes that make up this module's schema.
 * A Realm configuration built from this module covers only these classes, so a newly persisted
 * bean has to be added to the list; library = true marks it as a module shipped in a library
 * rather than the app.
 */
package com.zensavo.languageselector.api;

import com.zensavo.languageselector.api.beans.AuthorizedAppliance;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.DefaultAppliance;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.LocaleLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.api.beans.UniqueCodePrefixe;

import io.realm.annotations.RealmModule;

@RealmModule(library = true,
        classes = {
                SettingJson.class,
                Market.class,
                AuthorizedAppliance.class,
                AvailableLang.class,
                LocaleLang.class,
                DefaultAppliance.class,
                SecondaryMarket.class,
                UniqueCodePrefixe.class,
                LanguageApiConfiguration.class

        })
public class LanguageSelectorRealmModule {
}
