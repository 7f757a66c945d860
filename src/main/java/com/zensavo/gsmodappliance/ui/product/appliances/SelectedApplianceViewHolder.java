/*
 * Binds one owned appliance to a recycled row. The views are looked up once in the constructor.
 * Every bind resets their visibility and click listeners, so a recycled row carries nothing over
 * from its previous appliance. Only the END deletion mode counts as deleting.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.ui.base.OnApplianceClickListener;
import com.zensavo.gsmodappliance.ui.base.OnApplianceManualClickListener;
import com.zensavo.gsmodappliance.ui.base.OnKitchenwareAddClickListener;

/**
 * A row of the user's appliances: its name, its manual and kitchenware links, and the remove
 * button shown in deletion mode (where the row itself does nothing).
 */
public class SelectedApplianceViewHolder extends RecyclerView.ViewHolder {

    private final TextView mName;
    private final View mManual;
    private final View mKitchenware;
    private final View mRemove;

    public SelectedApplianceViewHolder(View itemView) {
        super(itemView);
        mName = itemView.findViewById(R.id.tv_selected_appliance_name);
        mManual = itemView.findViewById(R.id.bt_selected_appliance_manual);
        mKitchenware = itemView.findViewById(R.id.bt_selected_appliance_kitchenware);
        mRemove = itemView.findViewById(R.id.bt_selected_appliance_remove);
    }

    public void bind(UserAppliance userAppliance,
                     OnApplianceClickListener applianceClickListener,
                     OnApplianceManualClickListener manualClickListener,
                     OnApplianceRemoveClickListener removeClickListener,
                     OnKitchenwareAddClickListener kitchenwareAddClickListener,
                     ProductPresenter.DELETION_MODE mode) {
        // REMOVE and INACTIVE both show the normal row; only END swaps the manual and kitchenware
        // links for the remove button.
        boolean deleting = mode == ProductPresenter.DELETION_MODE.END;
        mName.setText(userAppliance.getAppliance().getName());
        mRemove.setVisibility(deleting ? View.VISIBLE : View.GONE);
        mManual.setVisibility(deleting ? View.GONE : View.VISIBLE);
        mKitchenware.setVisibility(deleting ? View.GONE : View.VISIBLE);
        // Listeners are set even on hidden views, which cannot be tapped while gone.
        mRemove.setOnClickListener(v -> removeClickListener.onApplianceRemoveClick(userAppliance));
        mManual.setOnClickListener(v -> manualClickListener.onApplianceManualClick(userAppliance));
        mKitchenware.setOnClickListener(v -> kitchenwareAddClickListener.onKitchenwareAddClick(
                userAppliance.getAppliance().getId(), userAppliance.getAppliance().getName()));
        // In deletion mode a null listener clears the one a recycled row may still hold, so a tap
        // on the row does not open the appliance.
        itemView.setOnClickListener(deleting ? null : v -> applianceClickListener.onApplianceClick(userAppliance));
    }
}
