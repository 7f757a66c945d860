/*
 * View half of the scale declaration screen: it inflates the layout, routes its two buttons to the
 * presenter and carries out the presenter's display requests. The presenter arrives through
 * setPresenter and must be set before onResume, because onResume calls start and both click
 * handlers call the presenter directly. The more-info button starts invisible until the presenter
 * reports a URL. A successful declaration finishes the hosting activity.
 */
package com.zensavo.cookeat.kitchenscale.declaration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;

import timber.log.Timber;

public class ScaleDeclarationFragment extends Fragment
        implements ScaleDeclarationContract.View {

    /**
     * Assigned only through setPresenter.
     */
    private ScaleDeclarationContract.Presenter mPresenter;

    private Button mBtnDeclareScale;
    private Button mBtnMoreInfo;

    public static ScaleDeclarationFragment newInstance() {
        return new ScaleDeclarationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scale_declaration, container, false);

        Toolbar toolbar = root.findViewById(R.id.tb_scale_declaration);
        setupToolbar(toolbar);

        mBtnDeclareScale = root.findViewById(R.id.bt_declare_scale);
        mBtnDeclareScale.setOnClickListener(view -> mPresenter.declareScale());

        mBtnMoreInfo = root.findViewById(R.id.bt_more_info);
        mBtnMoreInfo.setOnClickListener(view -> mPresenter.discoverScale());
        // Hidden at first so the button does not appear before the presenter knows whether a
        // more-info URL exists. INVISIBLE keeps its layout space.
        mBtnMoreInfo.setVisibility(View.INVISIBLE);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, so returning from the browser reloads the data and
        // re-enables the discover button that discoverScale disabled.
        mPresenter.start();
    }

    private void setupToolbar(Toolbar toolbar) {
        // Skipped when the fragment is detached. The cast below assumes the host is an
        // AppCompatActivity.
        if (getActivity() == null) {
            return;
        }

        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_clear_white);
        // The close icon acts like the back button and leaves without declaring.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public void showDiscoverScaleButton(boolean visible, boolean enabled) {
        mBtnMoreInfo.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        mBtnMoreInfo.setEnabled(enabled);
    }

    @Override
    public void enableDeclareScaleButton(boolean enabled) {
        mBtnDeclareScale.setEnabled(enabled);
    }

    @Override
    public void showDiscoverScaleScreen(String moreInfoUrl) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreInfoUrl));

        try {
            // If no app can open the URL, the failure is only logged and the user stays on this
            // screen.
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Timber.e(exception, "Unable to show more info for url=%s", moreInfoUrl);
        }
    }

    @Override
    public void showDeclareScaleSuccess() {
        if (getActivity() != null) {
            // Success closes the whole activity, not just this fragment.
            getActivity().finish();
        }
    }


    @Override
    public void setPresenter(ScaleDeclarationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter's callbacks check this, so asynchronous results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

}
