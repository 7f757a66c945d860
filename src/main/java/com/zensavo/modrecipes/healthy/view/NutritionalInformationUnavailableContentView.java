/*
 * A FrameLayout that inflates the unavailable-content layout and keeps its image and description
 * views. It starts hidden; callers reveal it with show, passing image and text resources, and hide
 * it again with hide.
 */
package com.zensavo.modrecipes.healthy.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

public class NutritionalInformationUnavailableContentView extends FrameLayout {

    private ImageView mImage;
    private TextView mDescription;

    public NutritionalInformationUnavailableContentView(Context context) {
        super(context);
        initView();
    }

    public NutritionalInformationUnavailableContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NutritionalInformationUnavailableContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a null root, the layout root's own layout attributes are not applied. addView then
        // attaches it with this frame's default layout parameters.
        View view = inflate(getContext(), R.layout.view_nutritional_information_unavailable_content, null);
        mImage = (ImageView) view.findViewById(R.id.iv_unavailable_content_image);
        mDescription = (TextView) view.findViewById(R.id.tv_unavailable_content_description);
        addView(view);
        // Every constructor ends here, so the view stays GONE until show is called.
        hide();
    }

    public void show(@DrawableRes int imageResId, @StringRes int descriptionResId) {
        setVisibility(VISIBLE);
        mImage.setImageResource(imageResId);
        mDescription.setText(descriptionResId);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
