/*
 * Counts each created screen in AdsManager; back presses reach the parent handler only once the
 * count reaches the cap.
 */
package com.midanix;

import android.os.Bundle;

public class AdCountingActivity extends AdsActivity {

    @Override
    public void onBackPressed() {
        // For example, with count 8 and max 8 the parent back handling runs and the count resets
        // to 0; below 8 the screen just finishes.
        if(AdsManager.getInstance() != null && AdsManager.getInstance().getMaxCount() <= AdsManager.getInstance().getCounter()){
            super.onBackPressed();
            AdsManager.getInstance().setCounter(0);
        }else{
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // count every created screen
        if(AdsManager.getInstance() != null)
            AdsManager.getInstance().setCounter(AdsManager.getInstance().getCounter() + 1);
    }
}
