/*
 * The onboarding view shows a label naming the current domain, an optional brand logo and a button
 * that ends onboarding. In onCreate it builds its own OnBoardingPresenter, whose constructor
 * registers itself through setPresenter and replaces any presenter set earlier. On every onResume
 * it calls start, and the presenter pushes content back through displayContent and
 * displayBrandLogo. Ending onboarding sets the activity result and closes the activity.
 */
package com.zensavo.cookeat.onboarding;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.utils.DomainNameUtils;

import org.koin.java.standalone.KoinJavaComponent;

public class OnBoardingFragment extends Fragment implements OnBoardingContract.View {

    private OnBoardingContract.Presenter mPresenter;
    private TextView mTvAppliance;
    private ImageView mIvLogo;

    public static OnBoardingFragment newInstance() {
        return new OnBoardingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructor already calls setPresenter(this), so this assignment stores the same
        // instance again.
        this.mPresenter = new OnBoardingPresenter(this, KoinJavaComponent.<ConfigurationService>get(ConfigurationService.class));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        mTvAppliance = view.findViewById(R.id.tv_onboarding_appliance);
        Button btProceed = view.findViewById(R.id.bt_onboarding_next);
        mIvLogo = view.findViewById(R.id.iv_onboarding_logo);
        // The click goes through the presenter, which calls finish on this view.
        btProceed.setOnClickListener(view1 -> mPresenter.finish());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, so the label and logo are refreshed each time the screen
        // comes back.
        mPresenter.start();
    }

    @Override
    public void setPresenter(OnBoardingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the views, so nothing is displayed while the
        // fragment is not added.
        return isAdded();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void finish() {
        // The activity receives 300 (REQUEST_ONBOARDING_OK) as its result code, not RESULT_OK.
        this.getActivity().setResult(OnBoardingActivity.REQUEST_ONBOARDING_OK);
        this.getActivity().finish();
    }

    @Override
    public void displayContent(String domainKey) {
        // DomainNameUtils maps the domain key to a string resource, and that domain name is
        // inserted into the appliance label format.
        mTvAppliance.setText(getString(R.string.common_onboarding_appliance_label, getString(DomainNameUtils.getDomainNameForKey(domainKey))));
    }

    @Override
    public void displayBrandLogo(@DrawableRes int logo) {
        mIvLogo.setImageResource(logo);
    }
}
