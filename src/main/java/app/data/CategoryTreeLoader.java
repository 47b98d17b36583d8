/*
 * The work is split between two lambdas given to TaskRunner.executeAsync. The first saves and
 * reads through the database helper and stores its outcome in the fields itemIds, items and
 * selectedItem. The second reads those fields to decide which callback methods to call, and
 * ignores its own argument. These fields are the only link between the two lambdas. The list
 * returned by getSubCategories is kept and passed as is to onSuccess.
 */
package app.data;

import com.helper.task.TaskRunner;

import java.util.ArrayList;

import app.database.NcertDatabaseHelper;
import model.ClassItem;

/**
 * Saves the given items, reads the sub-categories for a request id from the local database in a
 * background task and reports the result to a callback.
 */
public class CategoryTreeLoader {
  /**
   * Passed unchanged to onDataRefreshFromServer. When true, it also stops an empty result from
   * producing onFailure.
   */
  private final boolean refreshFromServer;
  private final NcertDatabaseHelper repository;
  private ArrayList<ClassItem> newItems;
  private final int requestId;
  private final CategoryTreeCallback listener;
  /**
   * Sized to the number of rows read and filled in list order from getId(). Filling stops at the
   * first row of type 1006.
   */
  private String[] itemIds;
  private ArrayList<ClassItem> items;
  /**
   * Stays null unless a row of type 1006 is found.
   */
  private ClassItem selectedItem;

  public CategoryTreeLoader(
          boolean refreshFromServer,
          NcertDatabaseHelper repository,
          ArrayList<ClassItem> newItems,
          int requestId,
          CategoryTreeCallback listener) {

    this.refreshFromServer = refreshFromServer;
    this.repository = repository;
    this.newItems = newItems;
    this.requestId = requestId;
    this.listener = listener;
  }

  public void load() {
    TaskRunner.getInstance().executeAsync(
            () -> {
              // The save runs before the read inside the same runInTransaction call, so the read
              // comes after any rows for this request id have been written.
              repository.runInTransaction(() -> {
                if(newItems != null && newItems.size() > 0) {
                  repository.saveSubCategories(requestId, newItems);
                }
                ArrayList<ClassItem> result = repository.getSubCategories(requestId);
                // A null or empty read leaves all three result fields null, which sends the
                // completion lambda to the failure branch.
                if(result != null && result.size() > 0) {
                  itemIds = new String[result.size()];
                  items = result;
                  for(int i=0; i<items.size(); i++) {
                    itemIds[i] = String.valueOf(items.get(i).getId());
                    // Items of type 1006 are taken out of the list and reported separately.
                    if(items.get(i).getType() == 1006) {
                      selectedItem = items.get(i);
                      items.remove(i);
                      // Because of this break, only the first row of type 1006 is taken out, and
                      // rows after it are not examined.
                      break;
                    }
                  }
                }
                return null;
              });
              return null;
            },
            r -> {
              // A read that returns just one row, of type 1006, leaves items empty with
              // selectedItem set, so this branch is skipped and onSuccess is not called.
              if(items != null && items.size() > 0) {
                listener.onSuccess(items, itemIds, selectedItem);
              } else {
                // When refreshFromServer is true, an empty result triggers no onFailure, only the
                // onDataRefreshFromServer call below.
                if(!refreshFromServer) {
                  listener.onFailure(new Exception("No data"));
                }
              }
              // Runs after onSuccess or onFailure on every path, with the constructor's flag.
              listener.onDataRefreshFromServer(refreshFromServer);
            });
  }
}
