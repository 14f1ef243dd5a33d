/*
 * The saved agreement flag chooses the path on each create. When it is true, the discovery
 * fragment replaces the content view at once. When it is false, the protocol activity runs for a
 * result, and onActivityResult stores the flag on RESULT_OK before showing the same fragment.
 */
package com.jalterio.api.shiguai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalterio.api.shiguai.service.GetSharePosterConfigService;
import com.jalterio.api.shiguai.views.activities.TMUserProtocolActivity;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment;

import java.io.IOException;
import java.util.Scanner;

/**
 * The launcher (also the "<package>.splash" action): saves the shipped base config when none is
 * saved, starts the share-poster service, asks for the agreement once, then shows the discovery
 * screen.
 */
public class SplashActivity extends TMActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null means the key was never written, so a config that is already stored is never
        // overwritten by the asset.
        if (TMSharedPUtil.getTMBaseConfigString(this) == null) {
            try {
                // The \\A delimiter matches only at the start of the input, so next() returns the
                // whole asset as one token. An IOException saves nothing, so the copy is tried
                // again on the next launch.
                TMSharedPUtil.saveTMBaseConfig(this, new Scanner(getAssets().open("base_config.json"), "UTF-8").useDelimiter("\\A").next());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        startService(new Intent(this, GetSharePosterConfigService.class));
        if (TMSharedPUtil.getTMAgreeAgreement(this)) {
            showDiscover();
        } else {
            // Request code 1 is not checked in onActivityResult; any result from this activity
            // decides.
            startActivityForResult(new Intent(this, TMUserProtocolActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a back-press cancel, closes the splash without storing
        // agreement.
        if (resultCode == Activity.RESULT_OK) {
            TMSharedPUtil.saveTMAgreeAgreement(this, true);
            showDiscover();
        } else {
            finish();
        }
    }

    private void showDiscover() {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new TMDiscoverMainFragment()).commit();
    }
}
