package com.zensavo.mod_android_cookeat_charte.fragment;

import android.support.design.widget.BottomSheetDialogFragment;

import com.zensavo.mod_android_cookeat_charte.R;

/**
 * A bottom sheet whose top corners are rounded, on the theme's background colour.
 */
public class RoundedBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public int getTheme() {
        return R.style.GSRoundedBottomSheetDialogTheme;
    }
}
