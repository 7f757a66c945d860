/*
 * Combines a remote and a local settings source, remote first. A successful remote load is mapped
 * with the requested market and lang by ApplicationSettingsMapper and saved locally before the
 * caller hears of it; a failed one falls back to whatever the local source holds for that pair.
 * Synchronous reads come only from the local source, and saving from outside is refused.
 */
package com.zensavo.mod.settings.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.mod.settings.api.SettingsIllegalAccessException;
import com.zensavo.mod.settings.beans.ApplicationSettings;
import com.zensavo.mod.settings.data.error.SettingsError;
import com.zensavo.mod.settings.data.local.SettingsLocalDataSource;
import com.zensavo.mod.settings.data.model.LocalApplicationSettings;
import com.zensavo.mod.settings.data.model.mapper.ApplicationSettingsMapper;
import com.zensavo.mod.settings.data.remote.SettingsRemoteDataSource;

public class SettingsRepository implements SettingsDataSource {

    @NonNull
    private final SettingsRemoteDataSource mRemoteDataSource;

    @NonNull
    private final SettingsLocalDataSource mLocalDataSource;

    public SettingsRepository(@NonNull SettingsLocalDataSource localDataSource,
                              @NonNull SettingsRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
        mLocalDataSource = localDataSource;
    }

    @Override
    public void load(final String market, final String lang, @NonNull final GetSettingsCallback callback) {

        // The caller's callback runs only from the save outcome, so a successful result is
        // delivered after it is stored; it passes the remote object, not the mapped local form.
        mRemoteDataSource.load(market, lang, new GetSettingsCallback() {
            @Override
            public void onSettingsLoaded(final ApplicationSettings mAppSettings) {
                // Save it in data source
                mLocalDataSource.save(ApplicationSettingsMapper.transform(mAppSettings, market, lang),
                        new SaveSettingsCallback() {
                            @Override
                            public void onSuccess() {
                                callback.onSettingsLoaded(mAppSettings);
                            }

                            // A save failure turns a successful remote load into an error, and the
                            // remote settings are not handed to the caller.
                            @Override
                            public void onFail(Throwable error) {
                                // 1007: saving to the local database failed
                                callback.onSettingsLoadedError(SettingsError.GENERIC_ERROR, 1007);
                            }
                        }
                );
            }

            // On a remote failure a cached copy is reported as a normal load, hiding the error;
            // the remote error and code are passed on only when nothing is cached.
            @Override
            public void onSettingsLoadedError(SettingsError error, int code) {
                // Try to get cached settings
                ApplicationSettings mAppSettings = mLocalDataSource.getSettings(market, lang);

                if (mAppSettings != null) {
                    callback.onSettingsLoaded(mAppSettings);
                } else {
                    callback.onSettingsLoadedError(error, code);
                }
            }
        });
    }

    @Override
    @NonNull
    public ApplicationSettings getSettings(String market, String lang) {
        ApplicationSettings mAppSettings = mLocalDataSource.getSettings(market, lang);

        // Throwing here keeps the @NonNull promise: callers never get null, but must handle
        // SettingsIllegalAccessException when nothing was cached for the pair.
        if (mAppSettings == null) {
            throw new SettingsIllegalAccessException();
        }

        return mAppSettings;
    }

    @Override
    public void save(@NonNull LocalApplicationSettings mAppSettings, @Nullable SaveSettingsCallback callback) {
        // Always throws; writes go through load, which saves via the local source.
        throw new UnsupportedOperationException("Not implemented in Repository, use method 'load(...)' or 'get(...)' instead");
    }

    @Override
    public void resetData() {
        mLocalDataSource.resetData();
    }
}
