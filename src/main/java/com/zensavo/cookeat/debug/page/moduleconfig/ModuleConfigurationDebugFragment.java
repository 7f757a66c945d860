/*
 * Builds a debug screen that lists the current configuration of nine feature modules in a
 * RecyclerView. onCreateView inflates the layout, gets one entry per module from
 * getModuleConfigurationList and hands that list to DebugModuleConfigurationRecyclerViewAdapter
 * with a LinearLayoutManager. Each module is queried in its own try block. A module whose
 * singleton or configuration throws one of the caught exceptions is logged and shown as a
 * name-only placeholder, and the remaining modules still load.
 */
package com.zensavo.cookeat.debug.page.moduleconfig;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.debug.page.moduleconfig.bean.DebugModuleConfiguration;
import com.zensavo.languageselector.api.LanguageSelectorApi;
import com.zensavo.mod.comment.api.CommentsApi;
import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.modnews.api.NewsApi;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modrecipes.api.RecipesApi;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ModuleConfigurationDebugFragment extends Fragment {
    /**
     * Set in onCreateView from the rv_module_config view.
     */
    RecyclerView mRecyclerViewNavigationPath;

    public static ModuleConfigurationDebugFragment newInstance() {
        return new ModuleConfigurationDebugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_module_config, container, false);

        mRecyclerViewNavigationPath = ((RecyclerView) view.findViewById(R.id.rv_module_config));

        // The list is built once each time the view is created, so the screen shows module state
        // from that moment and does not refresh while it is displayed.
        DebugModuleConfigurationRecyclerViewAdapter adapter = new DebugModuleConfigurationRecyclerViewAdapter(getModuleConfigurationList());

        mRecyclerViewNavigationPath.setAdapter(adapter);

        // A default LinearLayoutManager lays the rows out as a vertical list.
        mRecyclerViewNavigationPath.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    /**
     * Returns nine entries in a fixed order: Recipe, User, SAV, Pairing, News, Legal, Language,
     * Content, Comment. Only IllegalArgumentException and IllegalStateException are caught, plus
     * NullPointerException for Pairing, so any other exception leaves the method. For example, if
     * SavApi.getInstance() throws IllegalStateException, the third entry becomes the placeholder
     * "SAV is not initialize" and the six modules after it are still queried.
     */
    private List<DebugModuleConfiguration> getModuleConfigurationList() {
        List<DebugModuleConfiguration> moduleConfigurationList = new ArrayList<>();

        try {
            // Modules that expose getModuleConfiguration pass its result straight to the
            // two-argument constructor.
            DebugModuleConfiguration d = new DebugModuleConfiguration("Recipe", RecipesApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("Recipe is not initialize"));
        }

        try {
            // The User fields are set one at a time through setters. The entry is added only after
            // all four getters succeed, so a failure partway through adds the placeholder instead
            // of a half-filled entry.
            DebugModuleConfiguration d = new DebugModuleConfiguration("User");
            d.setBaseUrl(GSUserManager.getInstance().getModuleConfiguration().getBaseUrl());
            d.setLang(GSUserManager.getInstance().getModuleConfiguration().getLang());
            d.setMarket(GSUserManager.getInstance().getModuleConfiguration().getMarket());
            d.setApiKey(GSUserManager.getInstance().getModuleConfiguration().getApiKey());
            moduleConfigurationList.add(d);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("User is not initialize"));
        }

        try {
            DebugModuleConfiguration d = new DebugModuleConfiguration("SAV", SavApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("SAV is not initialize"));
        }

        try {
            // Pairing is read through getPairingConfiguration, and only language and market are
            // filled in. NullPointerException is also caught here, which covers, for example, a
            // null pairing configuration.
            DebugModuleConfiguration d = new DebugModuleConfiguration("Pairing");
            d.setLang(GSPairingApi.getInstance().getPairingConfiguration().getLang());
            d.setMarket(GSPairingApi.getInstance().getPairingConfiguration().getMarket());
            moduleConfigurationList.add(d);
        }catch (NullPointerException | IllegalArgumentException | IllegalStateException e){
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("Pairing is not initialize"));
        }

        try {
            DebugModuleConfiguration d = new DebugModuleConfiguration("News", NewsApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("News is not initialize"));
        }

        try {
            DebugModuleConfiguration d = new DebugModuleConfiguration("Legal", LegalApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        } catch (IllegalArgumentException | IllegalStateException e) {
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("Legal is not initialize"));
        }

        try{
            DebugModuleConfiguration d = new DebugModuleConfiguration("Language", LanguageSelectorApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        }catch (IllegalArgumentException | IllegalStateException e){
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("Language is not initialize"));
        }

        try{
            DebugModuleConfiguration d = new DebugModuleConfiguration("Content", ContentApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        }catch (IllegalArgumentException | IllegalStateException e){
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("Content is not initialize"));
        }

        try{
            DebugModuleConfiguration d = new DebugModuleConfiguration("Comment", CommentsApi.getInstance().getModuleConfiguration());
            moduleConfigurationList.add(d);
        }catch (IllegalArgumentException | IllegalStateException e){
            Timber.w(e);
            moduleConfigurationList.add(new DebugModuleConfiguration("Comment is not initialize"));
        }

        return moduleConfigurationList;
    }
}
