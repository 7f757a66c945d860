/*
 * Picks and stores the market and language this module runs in. Settings are first expanded so
 * each secondary market becomes a full Market pointing back to its reference market. The market is
 * then chosen by the system locale's country, falling back to the settings' fallback market, and
 * the language by the locale's language, falling back to the market's default. Stored choices are
 * read from the Realm row with id 0 to localise resources or wrap a Context, and to detect a
 * system locale change.
 */
package com.zensavo.languageselector.api;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.LanguageApiConfiguration;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.languageselector.api.beans.SecondaryMarket;
import com.zensavo.languageselector.api.beans.SettingJson;
import com.zensavo.modcore.component.ContextWrapper;

import java.util.Locale;

import timber.log.Timber;

public class LanguageSelectorApiUtils {

    /**
     * Prefix split off market names to leave the country code; split treats it as a regex, matched
     * literally here.
     */
    public static String MARKET_CODE_SEPARATOR = "GS_";
    public static String TAG = "ModLanguageSelector";

    /**
     * Get Country code from selected market
     */
    public static String getCountryCodeFromMarket(@NonNull Market market) {
        // GS_FR splits into an empty string and FR, so the second part is the country; a name
        // without the prefix, such as FR, stays whole and is returned as is.
        String[] marketDecomposed = market.getName().split(MARKET_CODE_SEPARATOR);
        if (marketDecomposed.length >= 2)
            return marketDecomposed[1];
        else
            // Fallback for market without prefix
            return marketDecomposed[0];
    }

    /**
     * Return code from a market name
     */
    public static String getCountryCodeFromMarketName(@NonNull String marketName) {
        // Same split as getCountryCodeFromMarket, applied to a bare name such as the fallback or
        // stored market name.
        String[] marketDecomposed = marketName.split(MARKET_CODE_SEPARATOR);
        if (marketDecomposed.length >= 2)
            return marketDecomposed[1];
        else
            // Fallback for market without prefix
            return marketDecomposed[0];
    }

    /**
     * Process settings to add secondary markets in the list of markets, copied from their reference market
     */
    public static SettingJson convertSecondaryMarketToMarket(@NonNull final SettingJson setting) {
        // The same instance is changed in place and returned; with no secondary markets it is
        // untouched.
        if (setting.getSecondaryMarkets() != null) {
            for (SecondaryMarket secondaryMarket : setting.getSecondaryMarkets()) {
                // Only the first market whose name matches the reference, ignoring case, is used.
                // Since new markets join this list, a later secondary market can reference one
                // added earlier.
                for (Market rootMarket : setting.getMarkets()) {
                    if (rootMarket.getName().equalsIgnoreCase(secondaryMarket.getReferenceMarket())) {
                        Market mkt = new Market();
                        mkt.setAvailableLang(rootMarket.getAvailableLang());
                        mkt.setBrandLogo(rootMarket.getBrandLogo());
                        mkt.setDbTimestamp(rootMarket.getDbTimestamp());
                        mkt.setDefaultAppliance(rootMarket.getDefaultAppliance());
                        mkt.setFeedbackEmail(rootMarket.getFeedbackEmail());
                        mkt.setRemoteControlDisabled(rootMarket.getRemoteControlDisabled());
                        mkt.setUniqueCodeEnabled(rootMarket.getUniqueCodeEnabled());
                        mkt.setAuthorizedAppliance(rootMarket.getAuthorizedAppliance());
                        // Name and referred market come from the secondary market;
                        // getBestMarketMatchingToDevice uses the referred name to map back.
                        mkt.setName(secondaryMarket.getName());
                        mkt.setDefaultLang(rootMarket.getDefaultLang());
                        mkt.setReferredMarket(secondaryMarket.getReferenceMarket());

                        setting.getMarkets().add(mkt);
                        // Leaving the loop right after adding is required, as the for-each
                        // iterator over this same list would throw ConcurrentModificationException
                        // on its next step.
                        break;
                    }
                }
            }
        }
        return setting;
    }

    /**
     * Get Setting Configuration matching to device settings
     */
    public static LanguageApiConfiguration getBestMatchingSettingConfiguration(@NonNull SettingJson setting) {
        LanguageApiConfiguration conf = new LanguageApiConfiguration();

        // Find market
        Market market = getBestMarketMatchingToDevice(setting);
        conf.setSelectedMarket(market);

        // Find Lang
        conf.setSelectedLang(getBestLangMatchingToDevice(market));

        // Set Last Timestamp
        conf.setLastTimestamp(market.getDbTimestamp());
        return conf;
    }

    public static Market getBestMarketMatchingToDevice(@NonNull SettingJson setting) {
        Market DEFAULT_MARKET = null;
        Market DEVICE_MARKET = null;

        // Resources.getSystem() gives the device locale, not a locale the app applied to its own
        // resources.
        Locale locale = Resources.getSystem().getConfiguration().locale;
        // No break, so for both the fallback and the device match the last matching market wins.
        for (Market market : setting.getMarkets()) {
            String country = LanguageSelectorApiUtils.getCountryCodeFromMarket(market);
            if (country.equalsIgnoreCase(LanguageSelectorApiUtils.getCountryCodeFromMarketName(setting.getFallbackMarket())))
                DEFAULT_MARKET = market;
            if (country.equalsIgnoreCase(locale.getCountry()))
                DEVICE_MARKET = market;
        }

        // Device match beats fallback. Example: locale country BE with secondary GS_BE referring
        // to GS_FR finds GS_BE here, then the loop below replaces it with the GS_FR market.
        Market ret = (DEVICE_MARKET == null) ? DEFAULT_MARKET : DEVICE_MARKET;
        if (ret.getReferredMarket() != null) {
            for (Market market : setting.getMarkets()) {
                if (market.getName().equalsIgnoreCase(ret.getReferredMarket()))
                    ret = market;
            }
        }

        return ret;
    }

    public static AvailableLang getBestLangMatchingToDevice(@NonNull Market market) {
        AvailableLang DEFAULT_LANG = null;
        AvailableLang DEVICE_LANG = null;

        Locale locale = Resources.getSystem().getConfiguration().locale;
        // Example: languages fr and nl, default fr; locale nl returns nl, locale de returns fr. If
        // neither matches, the result is null.
        for (AvailableLang lang : market.getAvailableLang()) {
            if (lang.getName().equalsIgnoreCase(market.getDefaultLang())) {
                DEFAULT_LANG = lang;
            }

            if (lang.getName().equalsIgnoreCase(locale.getLanguage())) {
                DEVICE_LANG = lang;
                break;
            }
        }

        return (DEVICE_LANG == null) ? DEFAULT_LANG : DEVICE_LANG;
    }

    @Deprecated
    public static void setLanguageForActivity(@NonNull Context context) {
        // Builds a Locale from the stored language and the country of the market from
        // getSelectedMarketFromSecondaryMarket, makes it the JVM default and pushes it into the
        // context's resources.
        LanguageApiConfiguration conf = LanguageSelectorApi.getInstance().getRealm().where(LanguageApiConfiguration.class)
                .equalTo("id", 0)
                .findFirst();
        if (conf != null && context != null) {
            Locale locale =
                    new Locale(conf.getSelectedLang().getName(), LanguageSelectorApiUtils.getCountryCodeFromMarketName(LanguageSelectorApi.getInstance().getSelectedMarketFromSecondaryMarket(conf.getSelectedMarket().getName())));
            Locale.setDefault(locale);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            // setLocale exists only from API 24; older versions write the locale field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            Timber.tag(TAG).d("setLanguageForActivity market=" + conf.getSelectedMarket().getName() + " lang=" + conf.getSelectedLang().getName());
            resources.updateConfiguration(config, null);
        }
    }

    /**
     * Returns null when the API is not initialized, no row with id 0 exists, or context is null,
     * so callers must keep the original context.
     */
    public static @Nullable Context updateContextWithLanguage(Context context) {
        if (LanguageSelectorApi.isInitialized()) {
            LanguageApiConfiguration conf = LanguageSelectorApi.getInstance().getRealm().where(LanguageApiConfiguration.class)
                    .equalTo("id", 0)
                    .findFirst();
            if (conf != null && context != null) {
                String marketName = conf.getSelectedMarket().getName();
                String langName = conf.getSelectedLang().getName();
                Timber.tag(TAG).d("setLanguageForActivity market=" + marketName + " lang=" + langName);
                return ContextWrapper.wrap(context, langName, LanguageSelectorApiUtils.getCountryCodeFromMarketName(LanguageSelectorApi.getInstance().getSelectedMarketFromSecondaryMarket(marketName)));
            }
        }

        return null;
    }

    public static boolean isLocaleLanguageChanged(@NonNull Context context) {
        LanguageApiConfiguration conf = LanguageSelectorApi.getInstance().getRealm().where(LanguageApiConfiguration.class)
                .equalTo("id", 0)
                .findFirst();

        // True only when a stored LocaleLang exists and its language or market differs, ignoring
        // case, from the system locale's language or country.
        return conf != null && (conf.getLocaleLang() != null && (!conf.getLocaleLang().getLang().equalsIgnoreCase(context.getResources().getSystem().getConfiguration().locale.getLanguage()) || !conf.getLocaleLang().getMarket().equalsIgnoreCase(context.getResources().getSystem().getConfiguration().locale.getCountry())));
    }

    public static LanguageApiConfiguration createConfiguration(@NonNull Market selectedMarket, @NonNull AvailableLang selectedLang) {
        LanguageApiConfiguration conf = new LanguageApiConfiguration();
        conf.setSelectedMarket(selectedMarket);
        conf.setSelectedLang(selectedLang);

        // Whole seconds since the epoch; integer division drops milliseconds, so 12345 ms gives
        // 12.
        conf.setLastTimestamp(System.currentTimeMillis() / 1000L);
        return conf;
    }
}
