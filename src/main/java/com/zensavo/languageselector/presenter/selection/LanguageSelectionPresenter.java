/*
 * Builds the region list for the selection screen and handles clicks on its rows. The list comes
 * from the stored settings' markets, and an async Realm transaction marks the region that matches
 * the current language configuration. Its success callback then sorts the list by language and
 * hands it to the view, while a missing settings object or a failed transaction shows the no-data
 * dialog. A click stores the region through the API singleton when the device is online, and
 * otherwise asks the view for the no-connectivity dialog.
 */
package com.zensavo.languageselector.presenter.selection;

import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.languageselector.api.LanguageSelectorApiUtils;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.languageselector.presenter.selection.beans.Region;

import java.util.Collections;
import java.util.List;

public class LanguageSelectionPresenter implements LanguageSelectionContract.Presenter {

    private LanguageSelectionContract.View mView;

    private LanguageSelectorApi mLanguageSelectorApi;

    public LanguageSelectionPresenter(LanguageSelectionContract.View view, LanguageSelectorApi api) {
        mView = view;
        mLanguageSelectorApi = api;
    }

    @Override
    public void start() {
        getRegionsList();
    }

    @Override
    public void getRegionsList() {
        // async fetch regions list... failure: ui
        SettingJson settings = mLanguageSelectorApi.getSettingJson();
        // No settings means no markets to build regions from, so the view is told at once and
        // nothing runs asynchronously.
        if (settings == null) {
            mView.displayDialogNoDataAvailable(new Exception("updateRegionsList : no data in DB"));
        } else {
            final List<Region> regions = LanguageSelectionUtil.getRegionsFromAllMarkets(settings.getMarkets());
            // The transaction only flips flags on the regions list built above, and the success
            // callback runs after it, so sorting and display always see the final flags.
            mLanguageSelectorApi.getRealm().executeTransactionAsync(realm -> {
                // Configuration row id 0 is the stored choice; when it is absent, the best match
                // computed from the settings is used instead.
                LanguageApiConfiguration languageConf = realm.where(LanguageApiConfiguration.class).equalTo("id", 0).findFirst();

                if (languageConf == null) {
                    languageConf = LanguageSelectorApiUtils.getBestMatchingSettingConfiguration(mLanguageSelectorApi.getSettingJson());
                } else {
                    // An unmanaged copy lets both branches be read in the same way as a plain
                    // object.
                    languageConf = realm.copyFromRealm(languageConf);
                }

                for (Region oneRegion : regions) {
                    // A region is selected only when both its language name and its market name
                    // match the configuration, ignoring case; every region gets an explicit true
                    // or false.
                    if (oneRegion.getAvailableLang().getName().equalsIgnoreCase(languageConf.getSelectedLang().getName()) && oneRegion.getMarket().getName().equalsIgnoreCase(languageConf.getSelectedMarket().getName())) {
                        oneRegion.setSelected(true);
                    } else {
                        oneRegion.setSelected(false);
                    }
                }
            }, () -> {
                sortRegionsForAdapter(regions, SORTS.SORT_BY_LANG);
                mView.updateRegionsList(regions);
            }, e -> mView.displayDialogNoDataAvailable(new Exception("updateRegionsList : no data in DB")));
        }
    }

    @Override
    public void onRegionItemClick(Region regionSelected, boolean isConnected) {
        if (isConnected) {
            setRegionInDb(regionSelected);
        } else {
            mView.displayDialogFragmentNoConnectivity();
        }
    }

    /**
     * Sorts the list of {@link Region} items for the Adapter
     * The first sort is made by lang or country
     * On a tie, the other key decides
     *
     * @param regions The {@link Region} items to sort
     * @param sorts {@link SORTS} to show the sort order
     */
    private void sortRegionsForAdapter(final List<Region> regions, final SORTS sorts) {
        // The comparator uses case-sensitive String.compareTo. For example, with SORT_BY_LANG,
        // ("English","France") and ("English","Canada") tie on language, so the country decides
        // and Canada comes first.
        Collections.sort(regions, (region1, region2) -> {

            int sort;
            if(sorts == SORTS.SORT_BY_COUNTRY){
                sort = region1.getCountryName().compareTo(region2.getCountryName());
            } else {
                sort = region1.getLanguageName().compareTo(region2.getLanguageName());
            }

            // On a tie, compare by the other key
            if(sort == 0){
                if(sorts == SORTS.SORT_BY_LANG){
                    sort = region1.getCountryName().compareTo(region2.getCountryName());
                } else {
                    sort = region1.getLanguageName().compareTo(region2.getLanguageName());
                }
            }
            return sort;
        });
    }

    /**
     * The available sort orders for the regions list.
     */
    private enum SORTS {
        SORT_BY_LANG,
        SORT_BY_COUNTRY,
    }

    /**
     * This uses the API singleton rather than the injected mLanguageSelectorApi field.
     */
    private void setRegionInDb(Region region) {
        // in db, set the new region
        LanguageSelectorApi.getInstance().setSelectedLanguage(region.getMarket(), region.getAvailableLang());
    }
}
