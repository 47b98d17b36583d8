/*
 * Adds nothing to AdCountingActivity; its onStart only calls the superclass.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;

@SuppressLint("Registered")
public class BaseActivity extends com.midanix.AdCountingActivity {

    @Override protected void onStart() {
        super.onStart();
          }
}
