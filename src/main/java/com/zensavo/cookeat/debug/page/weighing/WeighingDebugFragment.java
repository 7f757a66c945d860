/*
 * Builds a debug screen with one button that opens the weighing page and a label reporting the
 * weighing configuration. A short click navigates with no parameters, and a long click navigates
 * with a fixed ingredient id parameter. The label is filled once, when the view is created, from
 * the configuration service resolved through Koin, so it does not follow configuration changes
 * while the view exists.
 */
package com.zensavo.cookeat.debug.page.weighing;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.configuration.service.ConfigurationService;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.weighing.WeighingHelper;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Displays the link to the weighing page.
 */
public class WeighingDebugFragment extends Fragment {

    public static WeighingDebugFragment newInstance() {
        return new WeighingDebugFragment();
    }

    /**
     * SetTextI18n is suppressed because the label texts are hard-coded English strings rather than
     * string resources.
     */
    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_weighing, container, false);
        // Each listener checks getActivity() because a click can arrive after the fragment is
        // detached, when there is no activity to navigate from.
        view.findViewById(R.id.bt_debug_weighing).setOnClickListener(v -> {
            if (getActivity() != null) {
                NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.WeighingPath.TAG);
            }
        });
        // Returning true consumes the long press so it is handled as a long click only; when
        // detached, returning false leaves the event unconsumed and nothing is navigated.
        view.findViewById(R.id.bt_debug_weighing).setOnLongClickListener(v -> {
            if (getActivity() != null) {
                NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.WeighingPath.TAG,
                        new NavigationParameter[]{new NavigationParameter("STARTED_INGREDIENT_ID", "/v1/recipes/123432/#I#9")});
                return true;
            }
            return false;
        });
        TextView tvWeighingConfig = view.findViewById(R.id.tv_weighing_config);
        ConfigurationService configurationService = KoinJavaComponent.get(ConfigurationService.class);
        // The range is read and formatted only when weighing is enabled for the market; otherwise
        // the label just says the feature is disabled.
        if (configurationService.isWeighingEnabledForMarket()) {
            tvWeighingConfig.setText("Feature enabled, range: " + WeighingHelper.getRange(configurationService.getWeighingRange()) + "%" );
        } else {
            tvWeighingConfig.setText("Feature disabled");
        }
        return view;
    }
}
