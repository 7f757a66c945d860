/*
 * Shows UI blocks in a vertical RecyclerView and serves as the view for a presenter injected
 * lazily through Koin. onCreate builds the adapter with a callback that reruns loadBlocks, and
 * turns the footer on or off from the arguments. On every resume the fragment gives the presenter
 * a block provider, taken from the host activity or else the parent fragment, binds itself as the
 * view and calls start. Presenter callbacks become adapter calls, and navigation requests from
 * blocks go to NavigationManager.
 */
package com.zensavo.modrecipes.uiblock;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.uiblock.adapter.OnGoToActivityListener;
import com.zensavo.modrecipes.uiblock.adapter.UIBlockAdapter;
import com.zensavo.modrecipes.uiblock.block.UIBlock;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class UIBlockFragment extends Fragment implements UIBlockContract.View,
        OnGoToActivityListener {

    public static final String TAG = "UIBlockFragment";
    public static final String EXTRA_WITH_FOOTER_ENABLED = "WITH_FOOTER_ENABLED";
    /**
     * The Lazy resolves the presenter on its first getValue(), either in onResume or when the
     * adapter callback fires, and the same resolved value is used after that.
     */
    private Lazy<UIBlockContract.Presenter> mPresenter = KoinJavaComponent.inject(UIBlockContract.Presenter.class);

    private UIBlockAdapter mUIBlockAdapter;

    /**
     * The flag is stored in the arguments Bundle, which Android restores when it re-creates the
     * fragment, so the footer setting survives that.
     */
    public static UIBlockFragment newInstance(boolean footerInstance) {
        UIBlockFragment fragment = new UIBlockFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_WITH_FOOTER_ENABLED, footerInstance);
        fragment.setArguments(args);
        return fragment;
    }

    public static UIBlockFragment newInstance() {
        return newInstance(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lambda calls getValue() only when the adapter invokes it, so building the adapter
        // does not resolve the presenter.
        mUIBlockAdapter = new UIBlockAdapter(() -> mPresenter.getValue().loadBlocks(), this);
        // A fragment built without newInstance has no arguments, and the adapter then keeps its
        // default footer setting.
        if (getArguments() != null) {
            mUIBlockAdapter.setFooterViewEnabled(getArguments().getBoolean(EXTRA_WITH_FOOTER_ENABLED,
                    false));
        }
    }

    /**
     * Subclasses that override this must call super, because this is where the RecyclerView gets
     * its layout manager and adapter.
     */
    @CallSuper
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        android.view.View view = inflater.inflate(R.layout.fragment_ui_block, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_inspiration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mUIBlockAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity wins over the parent fragment; if neither implements the interface, the
        // presenter keeps any provider it already had.
        if (getActivity() instanceof GetUIBlockProviderListener) {
            mPresenter.getValue().setBlockProvider(((GetUIBlockProviderListener) getActivity())
                    .getUIBlockProviderImpl());
        } else if (getParentFragment() instanceof GetUIBlockProviderListener) {
            mPresenter.getValue().setBlockProvider(((GetUIBlockProviderListener) getParentFragment())
                    .getUIBlockProviderImpl());
        }
        // setView runs before start on each resume because the load callbacks use the view;
        // setView also calls back setPresenter, which does nothing here.
        mPresenter.getValue().setView(this);
        mPresenter.getValue().start();
    }

    @Override
    public void setPresenter(UIBlockContract.Presenter presenter) {
        //not used
    }

    @Override
    public boolean isActive() {
        // isAdded turns false after the fragment is detached, and the presenter then drops load
        // callbacks instead of touching the adapter.
        return isAdded();
    }

    @Override
    public void displayBlock(UIBlock uiBlock) {
        mUIBlockAdapter.addItem(uiBlock);
    }

    @Override
    public void displayLoadingStarted() {
        mUIBlockAdapter.startLoading();
    }

    @Override
    public void displayLoadingFinished(boolean hasNoLoadingError) {
        // The adapter takes an error flag, so the value is inverted: a load with a failure
        // (hasNoLoadingError false) calls stopLoading(true).
        mUIBlockAdapter.stopLoading(!hasNoLoadingError);
    }

    @Override
    public void onGoToActivityRequested(String activityAlias, @Nullable NavigationParameter... parameters) {
        // The varargs parameters may be null and are forwarded unchanged.
        NavigationManager.getInstance().goTo(getActivity(), activityAlias, parameters);
    }
}
