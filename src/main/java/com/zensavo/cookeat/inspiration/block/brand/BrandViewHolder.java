/*
 * Shows the brand logo for the key bound by BrandBlock. The key is mapped to a logo resource
 * through BrandLogoHelper and loaded into the image view by the shared image loader. Recycle
 * cancels any pending load for that view, so a reused holder does not receive a stale image.
 */
package com.zensavo.cookeat.inspiration.block.brand;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.splashscreen.BrandLogoHelper;
import com.zensavo.mod.imageloader.api.GSImageLoaderManager;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.adapter.UIBlockViewHolder;

/**
 * The view holder for the {@link BrandBlock}
 */
class BrandViewHolder extends UIBlockViewHolder<String> {

    private ImageView mIvBrand;

    BrandViewHolder(View itemView) {
        super(itemView);

        // The image view is looked up once here, and bind and recycle reuse it.
        mIvBrand = itemView.findViewById(R.id.iv_brand);
    }

    @Override
    public void bind(@NonNull String data, @NonNull OnGoToActivityListener goToActivityListener) {
        GSImageLoaderManager.getInstance().loadResource(itemView.getContext(), mIvBrand,
                BrandLogoHelper.getBrandLogo(data));
    }

    @Override
    public void recycle() {
        GSImageLoaderManager.getInstance().cancelLoad(mIvBrand);
    }
}
