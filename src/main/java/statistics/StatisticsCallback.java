/*
 * Relays the outcome of the stats upload request from ConfigManager to
 * StatisticsManager.onSendResult, passing the success flag and log message unchanged.
 */
package statistics;

import com.config.config.ConfigManager;

public final class StatisticsCallback implements ConfigManager.OnNetworkCall {
    public final StatisticsManager statsManager;

    public StatisticsCallback(StatisticsManager statsManager) {
        this.statsManager = statsManager;
    }

    @Override
    public final void onComplete(boolean isSuccess, String logMsg) {
        this.statsManager.onSendResult(isSuccess, logMsg);
    }
}
