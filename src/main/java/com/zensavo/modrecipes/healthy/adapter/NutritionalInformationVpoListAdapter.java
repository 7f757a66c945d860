/*
 * Backs the small grid of per-group portion quantities inside an expandable sub row. Every item
 * inflates the same layout and is bound by NutritionalInformationVpoViewHolder, and setItems
 * replaces the whole list. getItemSpan is read by the two-column GridLayoutManager that the parent
 * view holder sets up.
 */
package com.zensavo.modrecipes.healthy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.healthy.adapter.viewholder.NutritionalInformationVpoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NutritionalInformationVpoListAdapter extends RecyclerView.Adapter<NutritionalInformationVpoViewHolder> {

    private List<NutritionalInformationVpoListItem> mItems = new ArrayList<>();

    @NonNull
    @Override
    public NutritionalInformationVpoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_list_nutritional_information_vpo, parent, false);

        return new NutritionalInformationVpoViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(@NonNull NutritionalInformationVpoViewHolder holder, int position) {
        NutritionalInformationVpoListItem item = mItems.get(position);
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void setItems(List<NutritionalInformationVpoListItem> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A lone item spans both columns; otherwise each item takes one. For example, three items put
     * two in the first row and leave the third alone in one column.
     */
    public int getItemSpan(int position){
        if(position == 0 && mItems.size()==1){
            return 2 ;
        }
        return 1 ;
    }
}
