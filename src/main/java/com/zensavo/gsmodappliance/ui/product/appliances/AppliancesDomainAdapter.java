/*
 * Lists one row per entry of a domain map. Each row is titled by the string resource the module
 * configuration maps to the domain key, or by the raw key. A tap hands the whole entry, key and
 * appliances, to the listener. The entries are copied into a list so that adapter positions can
 * index them.
 */
package com.zensavo.gsmodappliance.ui.product.appliances;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.ui.base.OnApplianceGroupClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The domains the user can still add an appliance of, by the name the configuration gives them.
 */
public class AppliancesDomainAdapter extends RecyclerView.Adapter<AppliancesDomainAdapter.DomainViewHolder> {

    private final OnApplianceGroupClickListener mListener;
    /**
     * Positions follow the iteration order of the last map given; for a LinkedHashMap, that is
     * insertion order.
     */
    private final List<Map.Entry<String, List<Appliance>>> mDomains = new ArrayList<>();

    AppliancesDomainAdapter(OnApplianceGroupClickListener listener) {
        mListener = listener;
    }

    public void setAppliancesMap(Map<String, List<Appliance>> appliancesMap) {
        // Each call replaces all rows, and notifyDataSetChanged redraws them all because no
        // per-item change is tracked.
        mDomains.clear();
        mDomains.addAll(appliancesMap.entrySet());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DomainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DomainViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.appliance_domain_viewholder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DomainViewHolder holder, int position) {
        Map.Entry<String, List<Appliance>> entry = mDomains.get(position);
        Integer nameResId = ApplianceApi.getInstance().getModuleConfiguration()
                .getApplianceDomainKeyNameResId().get(entry.getKey());
        // A missing or non-positive resource id falls back to the domain key itself, so an
        // unconfigured domain still shows a label.
        if (nameResId != null && nameResId > 0) {
            holder.mName.setText(nameResId);
        } else {
            holder.mName.setText(entry.getKey());
        }
        holder.itemView.setOnClickListener(v -> mListener.onApplianceGroupClick(entry));
    }

    @Override
    public int getItemCount() {
        return mDomains.size();
    }

    static class DomainViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        DomainViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_appliance_domain_name);
        }
    }
}
