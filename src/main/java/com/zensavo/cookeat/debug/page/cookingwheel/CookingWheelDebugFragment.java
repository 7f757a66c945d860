/*
 * Shows three buttons that each open the cooking wheel debug screen in a different variant:
 * default, disabled or on-air. Each button carries its variant flag as its view tag. The single
 * click handler reads that tag back and hands it to the navigation manager together with the debug
 * cooking wheel path tag.
 */
package com.zensavo.cookeat.debug.page.cookingwheel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodnavigation.service.NavigationManager;

public class CookingWheelDebugFragment extends Fragment implements View.OnClickListener {

    /**
     * Variant flags stored as button tags and passed through navigation; the receiving fragment
     * treats any value other than 1 or 2 as the default variant.
     */
    public static final int DEFAULT_FLAG = 0;
    public static final int DISABLED_FLAG = 1;
    public static final int ON_AIR_FLAG = 2;

    public static CookingWheelDebugFragment newInstance() {
        return new CookingWheelDebugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_cooking_wheel_btn, container, false);
        Button defaultBtn = (Button) view.findViewById(R.id.bt_debug_cooking_wheel);
        defaultBtn.setTag(DEFAULT_FLAG);
        defaultBtn.setOnClickListener(this);

        Button disabledBtn = (Button) view.findViewById(R.id.bt_debug_cooking_wheel_disabled);
        disabledBtn.setTag(DISABLED_FLAG);
        disabledBtn.setOnClickListener(this);

        Button onAirBtn = (Button) view.findViewById(R.id.bt_debug_cooking_wheel_onair);
        onAirBtn.setTag(ON_AIR_FLAG);
        onAirBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Skipped when the fragment is detached, since navigation needs the hosting activity; the
        // Integer cast relies on onCreateView having tagged every button wired to this listener.
        if (getActivity() != null) {
            int flag = (Integer) v.getTag();
            NavigationManager.getInstance().goTo(getActivity(), CookeatNavigationDictionary.DebugCookingWheelPath.TAG, flag);
        }
    }
}
