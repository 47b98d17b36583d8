/*
 * Network-aware base activity that registers with the config manager's network monitor in onCreate
 * and unregisters in onDestroy. After registering it checks connectivity. Without a connection it
 * goes to onNoConnection. With one, it either requests config and refreshes stats when no config
 * is loaded, or reports config as ready.
 */
package letest.ncertbooks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.config.util.ConfigUtil;

public class BaseNetworkActivity extends  AppCompatActivity {

	private void onConfigReady() {

	}

    private void onNoConnection() {

    }

    private void checkConnectionAndConfig() {
		if (ConfigUtil.isConnected(this)) {
			if (MyApplication.getAppInstance() != null) {
				// A missing config manager counts the same as an unloaded config, so both lead to
				// a config request.
				if (MyApplication.getAppInstance().getConfigManager() == null ||
						!MyApplication.getAppInstance().getConfigManager().isConfigLoaded()) {
					requestConfig();
					MyApplication.getAppInstance().refreshStats();
				} else if (MyApplication.getAppInstance().getConfigManager() != null &&
						MyApplication.getAppInstance().getConfigManager().isConfigLoaded()) {
					onConfigReady();
				}
			}
		} else {
			onNoConnection();
		}
	}

    private void registerNetworkMonitor() {
		MyApplication.getAppInstance().getConfigManager().getNetworkMonitor().register(this);
    }


    private void requestConfig() {
    }

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration made in onCreate.
		MyApplication.getAppInstance().getConfigManager().getNetworkMonitor().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerNetworkMonitor();
		checkConnectionAndConfig();
	}
}
