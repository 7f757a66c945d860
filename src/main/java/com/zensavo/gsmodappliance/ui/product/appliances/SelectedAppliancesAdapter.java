/*
 * Binds the user's selected appliances to rows of a RecyclerView, one row per list entry. The four
 * click listeners are fixed at construction and handed, along with the current deletion mode, to
 * each row's bind call, so the row decides what to show for that mode. Replacing the list with
 * setAppliances or the mode with setMode refreshes every row.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.ui.base.OnApplianceClickListener;
import com.zensavo.gsmodappliance.ui.base.OnApplianceManualClickListener;
import com.zensavo.gsmodappliance.ui.base.OnKitchenwareAddClickListener;

import java.util.List;

public class SelectedAppliancesAdapter extends RecyclerView.Adapter<SelectedApplianceViewHolder> {
    private final OnApplianceClickListener mApplianceClickListener;
    private final OnApplianceManualClickListener mManualClickListener;
    private final OnApplianceRemoveClickListener mApplianceRemoveClickListener;
    private final OnKitchenwareAddClickListener mKitchenwareClickListener;
    /**
     * Null until setMode is first called, so rows bound before then receive a null mode.
     */
    private ProductPresenter.DELETION_MODE mMode;

    /**
     * Holds the reference passed to setAppliances, and getItemCount treats null as an empty list.
     */
    private List<UserAppliance> appliances;

    SelectedAppliancesAdapter(OnApplianceClickListener applianceClickListener,
                              OnApplianceManualClickListener manualClickListener,
                              OnApplianceRemoveClickListener applianceRemovecClickListener,
                              OnKitchenwareAddClickListener kitchenwareAddClickListener) {
        this.mApplianceClickListener = applianceClickListener;
        this.mManualClickListener = manualClickListener;
        this.mApplianceRemoveClickListener = applianceRemovecClickListener;
        this.mKitchenwareClickListener = kitchenwareAddClickListener;
    }

    @NonNull
    @Override
    public SelectedApplianceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.appliance_selected_viewholder, parent, false);
        return new SelectedApplianceViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedApplianceViewHolder holder, int position) {
        // Every row gets the same listeners and the adapter-wide mode, so all rows switch mode
        // together.
        holder.bind(appliances.get(position),
                mApplianceClickListener,
                mManualClickListener,
                mApplianceRemoveClickListener,
                mKitchenwareClickListener,
                mMode);
    }

    @Override
    public int getItemCount() {
        return appliances != null ? appliances.size() : 0;
    }

    public void setAppliances(List<UserAppliance> appliances) {
        this.appliances = appliances;
        // Any change redraws all rows, because no item-level notifications are issued.
        notifyDataSetChanged();
    }

    public void setMode(ProductPresenter.DELETION_MODE mode) {
        mMode = mode;
        notifyDataSetChanged();
    }
}
