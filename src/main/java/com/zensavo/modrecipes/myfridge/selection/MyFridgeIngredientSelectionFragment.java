/*
 * Shows every searchable ingredient as a checkbox and saves the ticks the user changed.
 * onViewCreated loads the list through MyFridgeIngredientApi and fills two parallel lists.
 * mIngredients keeps the loaded objects with their stored state, and mSelected holds the live tick
 * shown on screen. The adapter reads and writes only mSelected, so stored states stay untouched
 * until the validate button runs saveSelection. That method compares the two lists, sends only the
 * differences and then finishes the activity.
 */
package com.zensavo.modrecipes.myfridge.selection;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientApi;
import com.zensavo.modrecipes.myfridge.data.MyFridgeIngredientDataSource;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The ingredients that the fridge can hold, each with a box ticked when it is in the fridge. The
 * button stores the ticks that changed and closes the screen.
 */
public class MyFridgeIngredientSelectionFragment extends Fragment {

    public static final String TAG = "MyFridgeIngredientSelectionFragment";

    /**
     * Index-aligned with mSelected: entry i of mSelected is the current tick of ingredient i, and
     * the two are cleared and refilled together.
     */
    private final List<MarketingFood> mIngredients = new ArrayList<>();
    private final List<Boolean> mSelected = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_fridge_ingredient_selection, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CheckBox checkBox = (CheckBox) holder.itemView;
            // The old listener is detached first so that setting the box from mSelected during
            // binding is not recorded as a user change.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setText(mIngredients.get(position).getName());
            checkBox.setChecked(mSelected.get(position));
            // The position is read when the box is toggled, not captured at bind time, so the tick
            // lands on the row's current adapter position.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> mSelected.set(holder.getAdapterPosition(), isChecked));
        }

        @Override
        public int getItemCount() {
            return mIngredients.size();
        }
    };

    public static MyFridgeIngredientSelectionFragment newInstance() {
        return new MyFridgeIngredientSelectionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_fridge_ingredient_selection, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rv_my_fridge_ingredient_selection);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.bt_my_fridge_ingredient_selection_validate).setOnClickListener(v -> saveSelection());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any name, any selected state, searchable only: ingredients that fail the searchable
        // filter never appear on this screen.
        MyFridgeIngredientApi.getInstance().getIngredients(null, null, true, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> ingredients) {
                // The load completes asynchronously; if the fragment was detached meanwhile, the
                // result is dropped.
                if (!isAdded()) {
                    return;
                }
                mIngredients.clear();
                mSelected.clear();
                for (MarketingFood ingredient : ingredients) {
                    mIngredients.add(ingredient);
                    mSelected.add(ingredient.isSelected());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError() {
                Timber.w("cannot load ingredients");
            }
        });
    }

    private void saveSelection() {
        List<MarketingFood> changed = new ArrayList<>();
        for (int i = 0; i < mIngredients.size(); i++) {
            MarketingFood ingredient = mIngredients.get(i);
            // Only rows whose tick differs from the loaded state are sent; e.g. loaded (true,
            // false, false) with ticks (true, true, false) sends just the second ingredient, as
            // selected.
            if (ingredient.isSelected() != mSelected.get(i)) {
                // A new MarketingFood carries the new state with the current time as its
                // timestamp, leaving the loaded object unchanged.
                changed.add(new MarketingFood(ingredient.getId(), ingredient.getName(), mSelected.get(i), System.currentTimeMillis()));
            }
        }
        // The screen closes only from onSuccess; on error it stays open with the user's ticks
        // kept.
        MyFridgeIngredientApi.getInstance().saveSelectedIngredientsStates(changed, new MyFridgeIngredientDataSource.IngredientListCallback() {
            @Override
            public void onSuccess(List<MarketingFood> ingredients) {
                // getActivity is null once the fragment is detached, in which case there is
                // nothing to finish.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onError() {
                Timber.w("cannot save ingredients");
            }
        });
    }
}
