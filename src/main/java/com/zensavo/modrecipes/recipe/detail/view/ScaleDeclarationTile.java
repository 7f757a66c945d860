/*
 * Card tile that inflates its layout into itself, tints its icon with the reverse accent color and
 * reports taps on its dismiss button to an optional listener. The tile does not hide itself on a
 * tap; what happens is left to the listener.
 */
package com.zensavo.modrecipes.recipe.detail.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.mod_android_cookeat_charte.CharteUtils;
import com.zensavo.modrecipes.R;

public class ScaleDeclarationTile extends CardView {

    private OnDismissListener mOnDismissListener;

    public ScaleDeclarationTile(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScaleDeclarationTile(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleDeclarationTile(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this makes the layout's views children of the card, so the lookups below
        // search this tile.
        inflate(context, R.layout.view_scale_declaration, this);
        final ImageView imageView = findViewById(R.id.iv_scale_declaration);
        final ImageButton imageButton = findViewById(R.id.ib_dismiss_scale_declaration);
        final TextView textView = findViewById(R.id.tv_scale_declaration);

        imageView.setImageDrawable(CharteUtils.getTintedDrawable(context, R.drawable.ic_grameez, R.attr.gs_accent_color_reverse));

        // The listener is read at click time, so one set after construction still receives taps,
        // and a null listener makes the tap do nothing.
        imageButton.setOnClickListener((View v) -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Called when the dismiss button is tapped; the tile stays visible unless the receiver hides
     * or removes it.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
