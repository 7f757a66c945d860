/*
 * Shows the account section in one of two modes: a single sign-in/sign-up row, or one row per
 * SettingsAccountEntry value in declaration order. showSignInUp and showSettingsEntries switch the
 * mode. getItemCount and onBindViewHolder both read mSignInUpShown to decide what each position
 * stands for. Until either method is called, the flag is false and mEntries is empty, so the list
 * shows nothing. Clicks go to one of the two listeners given at construction.
 */
package com.zensavo.cookeat.settings.view.account;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The "My account" rows in RCU mode: a single sign-in/sign-up row while the user is not
 * recognised, the account entries once he is. Empty until one of the two is shown.
 */
public class SettingsAccountEntryAdapter extends RecyclerView.Adapter<SettingsAccountEntryAdapter.EntryViewHolder> {

    public interface OnSignInUpClickListener {
        void onSignInUpClicked();
    }

    public interface OnEntryClickListener {
        void onEntryClicked(SettingsAccountEntry entry);
    }

    private final OnSignInUpClickListener mSignInUpClickListener;
    private final OnEntryClickListener mEntryClickListener;
    private final List<SettingsAccountEntry> mEntries = new ArrayList<>();
    /**
     * When true, the adapter reports exactly one row and does not read mEntries.
     */
    private boolean mSignInUpShown;

    public SettingsAccountEntryAdapter(@NonNull OnSignInUpClickListener signInUpClickListener,
                                       @NonNull OnEntryClickListener entryClickListener) {
        mSignInUpClickListener = signInUpClickListener;
        mEntryClickListener = entryClickListener;
    }

    public void showSignInUp() {
        // The entries are emptied too, so mEntries holds values only in entries mode.
        mEntries.clear();
        mSignInUpShown = true;
        notifyDataSetChanged();
    }

    public void showSettingsEntries() {
        mEntries.clear();
        // values() gives the enum in declaration order (login, personal info, newsletter), so
        // there are three rows.
        mEntries.addAll(Arrays.asList(SettingsAccountEntry.values()));
        mSignInUpShown = false;
        // A full rebind, since the row count and the meaning of each row change together.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EntryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EntryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_settings_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder holder, int position) {
        // The position is not read here, because this mode has only position 0.
        if (mSignInUpShown) {
            holder.mTitle.setText(R.string.settings_account_sign_in_up);
            holder.itemView.setOnClickListener(v -> mSignInUpClickListener.onSignInUpClicked());
        } else {
            SettingsAccountEntry entry = mEntries.get(position);
            holder.mTitle.setText(entry.getTitle());
            // The lambda captures the entry bound to this holder, so a recycled row reports the
            // entry it shows now.
            holder.itemView.setOnClickListener(v -> mEntryClickListener.onEntryClicked(entry));
        }
    }

    @Override
    public int getItemCount() {
        // Example: after showSettingsEntries this returns 3; after showSignInUp it returns 1.
        return mSignInUpShown ? 1 : mEntries.size();
    }

    static class EntryViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;

        EntryViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_settings_item_title);
        }
    }
}
