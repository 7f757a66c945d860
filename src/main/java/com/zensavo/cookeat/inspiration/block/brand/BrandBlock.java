/*
 * Inspiration UI block that takes the brand key from the configuration service on load and hands
 * it to BrandViewHolder as its data. getData returns null until load has run. Load reports success
 * only for a non-empty key, so an empty key tells the caller there is nothing to show.
 */
package com.zensavo.cookeat.inspiration.block.brand;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.inspiration.InspirationUIBlockFactory;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

/**
 * A block that displays the brand logo. This block exposes a {@link String} that corresponds to
 * the key of the brand, sourced from the configuration service.
 */
public class BrandBlock implements UIBlock<InspirationUIBlockFactory.TYPE, String,
        BrandViewHolder> {

    private final ConfigurationService mConfigurationManager;
    /**
     * Null until the first load; each load overwrites it with the current configured key.
     */
    private String mBrand;

    public BrandBlock(ConfigurationService configurationManager) {
        mConfigurationManager = configurationManager;
    }

    @NonNull
    @Override
    public InspirationUIBlockFactory.TYPE getType() {
        return InspirationUIBlockFactory.TYPE.BRAND;
    }

    @Override
    public int getPrimitiveType() {
        // The ordinal depends on declaration order in TYPE, so reordering that enum changes this
        // value.
        return InspirationUIBlockFactory.TYPE.BRAND.ordinal();
    }

    @Override
    public String getData() {
        return mBrand;
    }

    @Override
    public void load(LoadBlockCallback callback, boolean force) {
        // The force flag is ignored; the key is reread on every call and must be non-null, because
        // isEmpty is called on it directly.
        mBrand = mConfigurationManager.getBrandKey();
        boolean hasLoadedBrand = !mBrand.isEmpty();
        callback.onSuccess(hasLoadedBrand);
    }

    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View brandBlockView = inflater.inflate(R.layout.view_inspiration_brand, parent, false);
        return new BrandViewHolder(brandBlockView);
    }
}
