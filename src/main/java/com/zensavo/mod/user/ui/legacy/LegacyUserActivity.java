/*
 * Builds its container in code and registers with the user manager for sign-in changes. On first
 * creation it picks the screen from the last segment of the intent's data URI: the sign-in path
 * string opens the sign-in dialog, the sign-up string opens the sign-up dialog, and anything else,
 * including no URI, adds the incitement fragment. The incitement's button clicks come back through
 * its listener interface. The listener added in onCreate is removed in onDestroy.
 */
package com.zensavo.mod.user.ui.legacy;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.incitement.LogIncitementFragment;
import com.zensavo.mod.user.ui.legacy.signin.SignInDialogFragment;
import com.zensavo.mod.user.ui.legacy.signup.SignUpDialogFragment;
import com.zensavo.mod.user.ui.rcu.widget.ErrorDialogFragment;

/**
 * Hosts the legacy account screens on phones, reached by UserNavigationDictionary's paths: the
 * sign-in incitement, or the sign-in or sign-up dialog over an empty screen. It closes once the
 * user is signed in.
 */
public class LegacyUserActivity extends AppCompatActivity implements LogIncitementFragment.OnLogIncitementClickedListener,
        GSUserManager.UserStatusChangedListener {

    private static final String TAG = LegacyUserActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment transaction below place the incitement fragment into this view.
        container.setId(R.id.fl_user_legacy_container);
        setContentView(container);
        // Registered before any dialog can be shown, so a sign-in from any of them reaches
        // onUserConnected.
        GSUserManager.getInstance().addUserStatusChangedListener(this);
        // On recreation the fragment manager restores the fragment and dialogs itself, so adding
        // them again would duplicate them.
        if (savedInstanceState == null) {
            Uri uri = getIntent().getData();
            // For example, a URI whose last segment equals the sign-up path string opens the
            // sign-up dialog directly, with no incitement behind it.
            String path = uri != null ? uri.getLastPathSegment() : null;
            if (getString(R.string.user_navigation_path_sign_in).equals(path)) {
                onSignInClicked();
            } else if (getString(R.string.user_navigation_path_sign_up).equals(path)) {
                onSignUpClicked();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_user_legacy_container, LogIncitementFragment.newInstance(), LogIncitementFragment.TAG)
                        .commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removed here so the manager stops calling back into a destroyed activity.
        GSUserManager.getInstance().removeUserStatusChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onSignInClicked() {
        SignInDialogFragment.create(getSupportFragmentManager()).show();
    }

    @Override
    public void onSignUpClicked() {
        SignUpDialogFragment.create(getSupportFragmentManager()).show();
    }

    @Override
    public void onSignInSignUpRcuClicked() {
        // true makes the RCU screen also offer sign-up; the runnable runs when there is no network
        // and shows an error dialog tagged with this class's name.
        GSUserManager.getInstance().getUserNavigator().startRcuSignInActivity(this, true,
                () -> ErrorDialogFragment.newInstance(getString(R.string.user_network_no_connection_alert_title),
                        getString(R.string.user_network_no_connection_alert_message),
                        getString(R.string.user_network_no_connection_alert_button))
                        .show(getSupportFragmentManager(), TAG));
    }

    @Override
    public void onUserConnected() {
        // Closes on any sign-in the manager reports, whichever screen produced it.
        finish();
    }

    @Override
    public void onUserDisconnected() {
        // Nothing to do
    }
}
