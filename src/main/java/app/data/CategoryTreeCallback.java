/*
 * Receives the outcome of a category tree load: the loaded items with their ids and a separated
 * selected item, or a failure, plus the refresh flag.
 */
package app.data;

import com.helper.callback.NetworkListener;

import java.util.ArrayList;

import model.ClassItem;

public interface CategoryTreeCallback {

    void onDataRefreshFromServer(boolean refreshFromServer);

    void onSuccess(ArrayList<ClassItem> itemList, String[] itemIds, ClassItem selectedItem);

    void onFailure(Exception error);

    default void onRetry(NetworkListener.Retry retry) {
        CategoryCallbackDefaults.applyRetry(this, retry);
    }
}
