/*
 * Hosts Actifry debug fragments and gives them a scrolling text console for their logs and the
 * connected Actifry appliance. On creation it looks up the startup addon for the Actifry domain
 * and takes the appliance from its connection holder. If no ready appliance is found, it shows a
 * dialog whose OK button closes the activity. The console trims itself so that its text stays
 * bounded.
 */
package com.zensavo.cookeat.debug.page.ble.actifry;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.addons.AddonFactory;
import com.zensavo.cookeat.addons.actifry.ble.beans.Actifry;
import com.zensavo.cookeat.addons.actifry.dashboard.ActifryConnectionHolder;
import com.zensavo.cookeat.debug.page.ble.GetDebugApplianceCallback;
import com.zensavo.cookeat.debug.page.ble.LogAddedListener;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.modrecipes.recipe.sbs.addon.ble.ConnectionHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugActifryActivity extends FragmentActivity implements LogAddedListener, GetDebugApplianceCallback<Actifry>, View.OnClickListener, View.OnLongClickListener {

    /**
     * Trimming starts once the text passes 15000 characters (this plus 2000) and keeps the last
     * 13000; for example, 15001 characters become substring(2001), which is 13000 characters.
     */
    private static final int MAX_TEXT_LENGTH = 13000;
    private TextView mTvConsole;
    private Actifry mActifry;
    private AlertDialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_actifry);

        mTvConsole = findViewById(R.id.tv_console);
        // Without a movement method the TextView would not scroll through lines that overflow its
        // height.
        mTvConsole.setMovementMethod(new ScrollingMovementMethod());
        mTvConsole.setOnLongClickListener(this);
        mTvConsole.setOnClickListener(this);
        mTvConsole.setText("");

        // mActifry stays null when there is no startup addon or when its holder is not an
        // ActifryConnectionHolder.
        AbsAddon addon = AddonManager.getInstance().getStartupAddonForDomain(AddonFactory.AddonDomain.ACTIFRY_ADDON_DOMAIN.getDomain());
        if (addon != null) {
            ConnectionHolder connectionHolder = addon.getConnectionHolder();
            if (connectionHolder instanceof ActifryConnectionHolder) {
                mActifry = ((ActifryConnectionHolder) connectionHolder).getBleAppliance();
            }
        }

        // A missing or not-ready appliance blocks use of the activity through the dialog, but
        // fragments calling getAppliance before it is dismissed can still receive null.
        if (mActifry == null || !mActifry.isReady()) {
            showDialog(true);
        }
    }

    /**
     * With true, the dialog is built once and reused on later calls; with false, it is dismissed
     * only if it exists and is showing.
     */
    private void showDialog(final boolean shouldFinishActivity) {
        if (shouldFinishActivity) {
            if (mAlertDialog == null) {
                mAlertDialog = new AlertDialog.Builder(this)
                        .setMessage("Actifry must be init in connection holder and must be ready before debugging!")
                        .setPositiveButton("OK", (dialog, which) -> finish())
                        .create();
            }

            mAlertDialog.show();
        } else {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void addLineToConsole(String line) {
        // Time is formatted as hours, minutes, seconds and milliseconds for each console line.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS", Locale.FRANCE);
        String time = sdf.format(new Date());
        String currentText = mTvConsole.getText().toString();
        if (currentText.length() > MAX_TEXT_LENGTH + 2000) {
            currentText = currentText.substring(currentText.length() - MAX_TEXT_LENGTH); // keep only the latest part
        }
        // Each line is preceded by a newline, so the console always begins with an empty line.
        mTvConsole.setText(currentText + "\n" + time + " : " + line);

    }


    @Override
    public boolean onLongClick(View v) {
        mTvConsole.setText("");
        // Returning false leaves the long press unconsumed, so Android can still deliver a click
        // on release, which then appends a newline to the cleared console.
        return false;
    }

    @Override
    public void onClick(View v) {
        // A tap appends a blank line that serves as a visual separator between bursts of logs.
        mTvConsole.setText(String.format("%s\n", mTvConsole.getText().toString()));
    }

    @Override
    public Actifry getAppliance() {
        return mActifry;
    }

    @Override
    public void onLogAdded(String log) {
        addLineToConsole(log);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is destroyed, so it is not left attached to a
        // finished activity.
        showDialog(false);
        super.onDestroy();
    }
}
