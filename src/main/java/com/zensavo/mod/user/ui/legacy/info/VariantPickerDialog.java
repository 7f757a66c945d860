/*
 * Shows a dialog with a NumberPicker for choosing one integer from a given set, and reports the
 * choice to a listener when the positive button is pressed. newInstance puts the values and the
 * current one into the fragment arguments, and onCreate reads them back and sorts the values. The
 * picker works with indices from 0 up to length minus 1 into that sorted array. The current value
 * is turned into an index by binary search, and the selected index is turned back into a value
 * when the button is pressed.
 */
package com.zensavo.mod.user.ui.legacy.info;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.zensavo.mod.user.R;

import java.util.Arrays;

public class VariantPickerDialog extends DialogFragment {

    public static final String FRAGMENT_TAG = VariantPickerDialog.class.getSimpleName();

    private static final String EXTRA_QUANTITIES = "QUANTITIES";
    private static final String EXTRA_CURRENT_QUANTITY = "CURRENT_QUANTITY";

    private int[] mQuantities;

    private int mCurrentQuantity;

    private OnQuantitySelectedListener mOnQuantitySelectedListener;

    /**
     * Gets the selected value itself, not the picker index.
     */
    interface OnQuantitySelectedListener {
        void onQuantitySelected(int quantity);
    }

    public static VariantPickerDialog newInstance(int[] quantities, int current) {
        Bundle arguments = new Bundle();
        arguments.putIntArray(EXTRA_QUANTITIES, quantities);
        arguments.putInt(EXTRA_CURRENT_QUANTITY, current);

        VariantPickerDialog dialog = new VariantPickerDialog();
        dialog.setArguments(arguments);

        return dialog;
    }

    public void setOnQuantitySelectedListener(OnQuantitySelectedListener listener) {
        mOnQuantitySelectedListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sorting happens before onCreateDialog, because both binarySearch and the index-to-value
        // lookup on confirm rely on ascending order.
        mQuantities = getArguments().getIntArray(EXTRA_QUANTITIES);
        // Sort the all qty values ascending
        Arrays.sort(mQuantities);

        mCurrentQuantity = getArguments().getInt(EXTRA_CURRENT_QUANTITY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().
                inflate(R.layout.view_user_info_profile_cooking_quantity_picker, null, false);
        final NumberPicker picker = view.findViewById(R.id.np_cooking_quantity);
        // This is equivalent to <item>\u0031</item><item>\u0032</item> etc
        picker.setDisplayedValues(Arrays.toString(mQuantities).split("[\\[\\]]")[1].split(", "));
        picker.setMinValue(0);
        picker.setMaxValue(mQuantities.length - 1);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With [1, 2, 4] and a current value of 2, the picker opens at index 1.
        picker.setValue(Arrays.binarySearch(mQuantities, mCurrentQuantity));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.user_account_variant_dialog_title_android);
        builder.setView(view);
        builder.setPositiveButton(R.string.user_account_variant_dialog_button_android,
                (dialog, which) -> {
                    if (mOnQuantitySelectedListener != null) {
                        // The picker index is mapped back through the sorted array, so index 2
                        // reports 4.
                        mOnQuantitySelectedListener.onQuantitySelected(mQuantities[picker.getValue()]);
                    }
                    dismiss();
                }
        );

        return builder.create();
    }
}
