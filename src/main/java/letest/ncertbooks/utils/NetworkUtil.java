/*
 * Fetches app content from remote hosts and either hands the parsed result to a caller or writes
 * it to the local database first. Each fetch builds a map of string parameters and passes it, with
 * a host key and an endpoint name, to the application's ConfigManager. The reply is handled by an
 * OnNetworkCall callback or a process helper, which checks for success and a non-empty body,
 * parses the JSON, and reports through Response.Callback, CategoryTreeCallback or
 * OnCustomResponse. Database writes go through the repository from MyApplication inside
 * runInTransaction, and where a save is followed by a callback, that callback usually fires from
 * inside the transaction callable. The category tree alternates between CategoryTreeLoader and the
 * server, and the instance flag isFirstHitCategory limits the server fetch to once per
 * getSubCategoriesTree call.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.network.BaseNetworkManager;
import com.helper.task.TaskRunner;
import com.helper.util.BaseDatabaseHelper;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.result.model.Content;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.pref.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import model.BookItem;
import model.ClassItem;
import model.ContentArticle;
import model.ContentIdItem;
import model.DailyUpdate;

import app.data.CategoryTreeCallback;
import app.data.CategoryTreeLoader;

/**
 * Most methods here are static and need no instance. The instance methods cover home data and the
 * category tree, because those need a Context. Parsing goes through the inherited parseConfigData
 * and addBaseUrlOnList.
 */
public class NetworkUtil extends BaseNetworkManager {

    /**
     * Only the two-argument onCustomResponse is abstract, and the two default methods do nothing.
     * A listener passed to fetchBooksPdfName must override the three-argument form, because that
     * method reports success and failure only through it. Any listener that wants retry notices
     * must override onRetry.
     */
    public interface OnCustomResponse{
        /**
         * success is false on any failed call, empty body, parse error or empty list. msg is
         * usually "", but it is the first article's text from processContentImportantId and
         * "load_more_false" from insertUpdateArticles when no further page is expected.
         */
        void onCustomResponse(boolean success, String msg);
        /**
         * Called only by fetchBooksPdfName; isLoadMore is true when the returned page was full.
         */
        default void onCustomResponse(boolean success, String msg, boolean isLoadMore) {
        }
        /**
         * Receives the Retry handle that ConfigManager passes to onRetry, so the caller can decide
         * whether to try the request again.
         */
        default void onRetry(NetworkListener.Retry retry) {
        }
    }

    /**
     * keyImagePath and keyPdfPath must be static in BaseNetworkManager, because the static
     * fetchBooksPdfName reads them. Building any NetworkUtil therefore sets these JSON keys for
     * every later caller.
     */
    public NetworkUtil(Context context){
        this.context = context;
        keyImagePath = "image_path";
        keyPdfPath = "pdf_path";
    }

    /**
     * Used for the connectivity checks and for the package name that serves as the default app id.
     */
    private final Context context;
    /**
     * Uses the app's own package name as the id for the homepage request.
     */
    public void getHomeData(Response.Callback<Boolean> callback){
        getHomeData(context.getPackageName(), callback);
    }

    /**
     * Instance state shared by getDataFromCache and its loader callback. It is true until the
     * first server refresh is requested, and it is reset on each getSubCategoriesTree call.
     */
    private boolean isFirstHitCategory = true;
    /**
     * Starts a tree load from local data only, passing null as the data. The loader's
     * onDataRefreshFromServer then decides whether a server fetch follows. One call can therefore
     * deliver onSuccess more than once: first from the cache, then again after server data is
     * loaded.
     */
    public void getSubCategoriesTree(String hostKey, int categoryId, CategoryTreeCallback callback){
        isFirstHitCategory = true;
        getDataFromCache(hostKey, categoryId,null, callback);
    }

    /**
     * Fetches the homepage JSON for appId and stores it in SharedPrefUtil rather than returning
     * it. The callback only receives true, or a failure. Callers read the stored JSON after
     * onSuccess.
     */
    public void getHomeData(String appId, Response.Callback<Boolean> callback){
        // When offline, this fails at once without a request, so no retry callback is ever raised
        // on this path.
        if (ConfigUtil.isConnected(context)){
            Map<String, String> requestParams = new HashMap<>(1);
            // The same id is sent under both package_id and application_id.
            requestParams.put("package_id", appId);
            requestParams.put("application_id", appId);
            requestParams.put("version_number", "1");
            MyApplication.getInstance().getConfigManager().getData(0, "translater_host", "get-homepage-json-by-package-id",requestParams, new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean isSuccess, String jsonString) {
                    if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // optString returns "" for a missing key, so a reply without home_json
                            // takes the "No Data" failure branch instead of throwing.
                            if (!SupportUtil.isEmptyOrNull(jsonObject.optString("home_json"))) {
                                // Stored before onSuccess so the callback can read the fresh JSON
                                // straight away.
                                SharedPrefUtil.setHomeListJson(jsonObject.optString("home_json"));
                                callback.onSuccess(true);
                            } else {
                                callback.onFailure(new Exception("No Data"));
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(e);
                        }
                    } else {
                        // Reached both when the call is unsuccessful and when the body is empty.
                        callback.onFailure(new Exception("No internet connection. "));
                    }
                }

                @Override
                public void onRetry(NetworkListener.Retry retry, Throwable t) {
                    // Passes the Retry handle through without starting a retry here.
                    callback.onRetry(retry);
                }
            });
        }else {
            callback.onFailure(new Exception("No Internet Connection"));
        }
    }

    /**
     * data is null for the first, cache-only load, and it holds the server's list when called back
     * from getDataFromServer. isFirstHitCategory is read when the loader is built, so the reload
     * made from getDataFromServer passes false.
     */
    private void getDataFromCache(String hostKey, int categoryId, ArrayList<ClassItem> data, CategoryTreeCallback catCallback){
        new CategoryTreeLoader(isFirstHitCategory, MyApplication.getInstance().getRepository(), data, categoryId, new CategoryTreeCallback() {
            @Override
            public void onSuccess(ArrayList<ClassItem> result, String[] parentIDs, ClassItem parent) {
                // Results pass straight through, so the caller's callback sees both the cached
                // result and the server-backed result.
                catCallback.onSuccess(result, parentIDs, parent);
            }

            @Override
            public void onFailure(Exception e) {
                catCallback.onFailure(e);
            }

            @Override
            public void onDataRefreshFromServer(boolean isRefreshed) {
                // Only the first refresh notice after getSubCategoriesTree leads to a server
                // request. Later notices, including those from the reload with server data, are
                // ignored.
                if (isFirstHitCategory){
                    // Cleared before the request, so the reload triggered by getDataFromServer
                    // cannot start a further fetch and loop between cache and server.
                    isFirstHitCategory = false;
                    if (ConfigUtil.isConnected(context)){
                        getDataFromServer(hostKey, categoryId, catCallback);
                    }else {
                        // fetch once the connection comes back, then stop listening
                        MyApplication.getInstance().getConfigManager().getNetworkMonitor().setConnectivityListener(catCallback.hashCode(), (isConnected, isConnectedFast) -> {
                            // Both conditions must hold. A slow connection leaves the listener
                            // registered until a fast one is reported.
                            if (isConnected && isConnectedFast){
                                getDataFromServer(hostKey, categoryId, catCallback);
                               // Removed under the same catCallback.hashCode() key it was
                               // registered with, so the fetch happens once per registration.
                               MyApplication.getInstance().getConfigManager().getNetworkMonitor().removeConnectivityListener(catCallback.hashCode());
                            }
                        });

                    }
                }
            }
        }).load();
    }

    /**
     * Requests one level of children for categoryId. On a non-empty list it feeds the list back
     * through getDataFromCache instead of calling the callback directly, so the result still goes
     * through CategoryTreeLoader.
     */
    private void getDataFromServer(String hostKey, int categoryId, CategoryTreeCallback catCallback){
        Map<String, String> requestParams = new HashMap<>(1);
        // The int is sent as text, so 42 becomes "42".
        requestParams.put("id", categoryId + "");
        requestParams.put("children_level", "1");
        MyApplication.getInstance().getConfigManager().getData(0, hostKey, "get-subcategories-tree-v3",requestParams, new ConfigManager.OnNetworkCall() {
            @Override
            public void onComplete(boolean isSuccess, String jsonString) {
                if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (!SupportUtil.isEmptyOrNull(jsonObject.optString("data"))) {
                            // The "data" field is a JSON string nested inside the reply and is
                            // parsed a second time as a list of ClassItem.
                            ArrayList<ClassItem> data = ConfigManager.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<ClassItem>>() {}.getType());
                            // Both a null parse result and an empty array count as no data.
                            if (data != null && data.size() > 0) {
                                // Hands the server list to a new loader. isFirstHitCategory is
                                // already false here, so no further server fetch is started.
                                getDataFromCache(hostKey, categoryId, data, catCallback);
                            } else {
                                catCallback.onFailure(new Exception("No Data"));
                            }
                        }else {
                            catCallback.onFailure(new Exception("No Data"));
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        catCallback.onFailure(e);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        catCallback.onFailure(e);
                    }
                } else {
                    // Reached both when the call is unsuccessful and when the body is empty.
                    catCallback.onFailure(new Exception("No internet connection. "));
                }
            }
            @Override
            public void onRetry(NetworkListener.Retry retry, Throwable t) {
                // Forwards retries to the tree callback, the same as getHomeData does.
                catCallback.onRetry(retry);
            }
        });
    }

    /**
     * Shared handler for fetchBoards. It checks the reply first, then lets parseConfigData turn
     * the body into a list of Boards and pass the result or error through to callback.
     */
    private static void processBoards(Response.Callback<List<Boards>> callback, boolean isSuccess, String jsonString){
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){
            BaseNetworkManager.parseConfigData(jsonString, new TypeToken<List<Boards>>(){}.getType(), new ParserConfigDataSimple<List<Boards>>() {
                @Override
                public void onSuccess(List<Boards> result) {
                    callback.onSuccess(result);
                }

                @Override
                public void onFailure(Exception e) {
                    callback.onFailure(e);
                }
            });
        }else{
            // An unsuccessful call and an empty body both report "No data".
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Fetches the child boards of givenId from the host_fastresult host. The lambda supplies only
     * onComplete, so this code passes no retry on to callback.
     */
    public static void fetchBoards(int givenId, Response.Callback<List<Boards>> callback){
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("parent_id", givenId +"");
        MyApplication
                .getInstance().getConfigManager()
                .getData(0, "host_fastresult", "get-sub-categories-by-category-id",requestParams, (isSuccess, jsonString) -> processBoards(callback, isSuccess, jsonString));
    }


    /**
     * Saves the fetched articles as important info and reports the first article's text as msg.
     */
    private static void processContentImportantId(OnCustomResponse customResponse,
            boolean isSuccess, String jsonString) {
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){
            BaseNetworkManager.parseConfigData(jsonString, new TypeToken<List<ContentArticle>>() {}.getType(), new ParserConfigDataSimple<List<ContentArticle>>() {
                @Override
                public void onSuccess(List<ContentArticle> result) {
                    // An empty list is reported as a failure with an empty message, not as success
                    // with nothing saved.
                    if (result.size() > 0){
                        NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                        dbHelper.runInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                dbHelper.saveImportantInfo(result);
                                // Runs inside the db task, after the insert call, so the caller
                                // hears success only once saveImportantInfo has been called.
                                customResponse.onCustomResponse(true, result.get(0).getText());
                                return null;
                            }
                        });
                    }else {
                        customResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Parse errors are not passed on, and the listener only sees false with an
                    // empty message.
                    customResponse.onCustomResponse(false, "");
                }
            });
        }else {
            customResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Parses the whole body straight into one Content with Gson, without parseConfigData. Any
     * exception during parsing goes to onFailure.
     */
    private static void processBoardContent(Response.Callback<Content> callback, boolean isSuccess, String jsonString){
        // Logs the raw reply at error level before it is checked.
        Log.e("Response : ", jsonString);
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){
            try {
                Content fetchedContent = GsonParser.getGson().fromJson(jsonString, Content.class);
                callback.onSuccess(fetchedContent);
            }catch (Exception ae){
                ae.printStackTrace();
                Log.e("Response : Exception - ", ae.getMessage());
                callback.onFailure(ae);
            }
        }else{
            callback.onFailure(new Exception("No data"));
        }
    }

    /**
     * Fetches the result content for one category from host_fastresult and passes it to
     * processBoardContent.
     */
    public static void getBoardContentByCategoryId(int article_cat_id, Response.Callback<Content> callback){
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("category_id", article_cat_id +"");
        MyApplication
                .getInstance().getConfigManager()
                .getData(0, "host_fastresult", "get-result-by-category-id",requestParams, (isSuccess, jsonString) -> processBoardContent(callback, isSuccess, jsonString));
    }

    /**
     * Uses the same get-content-by-id endpoint as fetchDailyUpdatesID, but the reply is parsed as
     * ContentArticle and saved as important info.
     */
    public static void fetchContentImportantID(int id, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", id + "");
        MyApplication.getInstance()
                .getConfigManager()
                .getData(0, "translater_host", "get-content-by-id",requestParams, (isSuccess, jsonString) -> processContentImportantId(onCustomResponse, isSuccess, jsonString));
    }

    /**
     * max_content_id is sent with the category, so the server can return content after the given
     * id. processHomeQuotes receives catId to choose the table.
     */
    public static void fetchHomeQuotes(int catId, int maxId, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", catId + "");
        requestParams.put("max_content_id", maxId+"");
        MyApplication.getInstance()
                     .getConfigManager()
                     .getData(0, "translater_host", "get-next-content-by-cat-id",requestParams, (isSuccess, jsonString) -> processHomeQuotes(catId, onCustomResponse, isSuccess, jsonString));
    }

    /**
     * Takes no listener. The reply is saved as quote stubs, and failures are dropped silently.
     */
    public static void fetchHomeLatestIds(int catId, int maxId) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", catId + "");
        requestParams.put("max_content_id", maxId+"");
        MyApplication.getInstance()
                     .getConfigManager()
                     .getData(0, "translater_host", "get-content-id-and-subcat-ids-by-cat-id",requestParams, (isSuccess, jsonString) -> processHomeLatestIds(isSuccess, jsonString));
    }

    /**
     * Fetches the subject titles under server_id. On success it replaces the stored subjects for
     * that parent inside one transaction.
     */
    public static void fetchSubjectTitle(int server_id, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", server_id + "");
        MyApplication.getInstance()
                     .getConfigManager()
                     .getData(0, "translater_host", "get-sub-cats-titles-with-ids",requestParams,
                             new ConfigManager.OnNetworkCall() {
                         @Override
                         public void onComplete(boolean isSuccess, String responseString) {
                             if (isSuccess && !SupportUtil.isEmptyOrNull(responseString)){
                                 BaseNetworkManager.parseConfigData(responseString, new TypeToken<List<BookItem>>() {}.getType(), new ParserConfigDataSimple<List<BookItem>>() {
                                     @Override
                                     public void onSuccess(List<BookItem> result) {
                                         // An empty list takes the failure branch, so the stored
                                         // subjects are not touched in that case.
                                         if (result.size() > 0){
                                             NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                                             dbHelper.runInTransaction(new Callable<Void>() {
                                                 @Override
                                                 public Void call() {
                                                     // deleteExtraCategory runs before saveSubjects in
                                                     // the same transaction, with both scoped to
                                                     // server_id. The cleanup therefore sees the full new
                                                     // list before anything is saved.
                                                     dbHelper.deleteExtraCategory(result, server_id, BaseDatabaseHelper.DataType.SUBJECT);
                                                     dbHelper.saveSubjects(result, server_id);
                                                     onCustomResponse.onCustomResponse(true, "");
                                                     return null;
                                                 }
                                             });
                                         }else {
                                             onCustomResponse.onCustomResponse(false, "");
                                         }
                                     }

                                     @Override
                                     public void onFailure(Exception e) {
                                         onCustomResponse.onCustomResponse(false, "");
                                     }
                                 });
                             }else {
                                 onCustomResponse.onCustomResponse(false, "");
                             }
                         }

                         @Override
                         public void onRetry(NetworkListener.Retry retry, Throwable t) {
                            // Retries are forwarded here, unlike in the fetches that pass a
                            // lambda.
                            onCustomResponse.onRetry(retry);
                         }
                     });
    }

    /**
     * Fetches book titles for category id, with paging by maxId, and saves them under id. It
     * reports only true or false.
     */
    public static void fetchMiscellaneousPdfName(int id, int maxId, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", id + "");
        requestParams.put("max_content_id", maxId+"");
        MyApplication.getInstance()
                     .getConfigManager()
                     .getData(0, "translater_host", "get-ncert-unique-title-by-cat-id",requestParams,
                             new ConfigManager.OnNetworkCall() {
                         @Override
                         public void onComplete(boolean isSuccess, String responseString) {
                             if (isSuccess && !SupportUtil.isEmptyOrNull(responseString)){
                                 BaseNetworkManager.parseConfigData(responseString, new TypeToken<List<BookItem>>() { }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<BookItem>>() {
                                     @Override
                                     public void onSuccess(List<BookItem> result) {
                                         if (result.size() > 0){
                                             NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                                             dbHelper.runInTransaction(new Callable<Void>() {
                                                 @Override
                                                 public Void call() {
                                                     // Saved in a transaction and reported from inside
                                                     // it, the same as the other save-then-notify
                                                     // handlers.
                                                     dbHelper.saveBooks(result, id);
                                                     onCustomResponse.onCustomResponse(true, "");
                                                     return null;
                                                 }
                                             });
                                         }else {
                                             onCustomResponse.onCustomResponse(false, "");
                                         }
                                     }

                                     @Override
                                     public void onFailure(Exception e) {
                                         onCustomResponse.onCustomResponse(false, "");
                                     }
                                 });
                                 
                             }else {
                                 onCustomResponse.onCustomResponse(false, "");
                             }
                         }

                         @Override
                         public void onRetry(NetworkListener.Retry retry, Throwable t) {
                             onCustomResponse.onRetry(retry);
                         }
                     });
    }

    /**
     * Fetches one page of books for id after maxId, with the page size taken from
     * AppConstant.LIMIT_CONTENT_PDF_BOOKS. It prefixes each item's paths with the base paths from
     * the reply, saves the page, and reports whether another page may follow.
     */
    public static void fetchBooksPdfName(int id, int maxId, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", id + "");
        requestParams.put("max_content_id", maxId+"");
        requestParams.put("limit", AppConstant.LIMIT_CONTENT_PDF_BOOKS+"");
        MyApplication.getInstance()
                     .getConfigManager()
                     .getData(0, "translater_host", "get-ncrt-content-v4",
                             requestParams,
                             new ConfigManager.OnNetworkCall() {
                         @Override
                         public void onComplete(boolean isSuccess, String responseString) {
                             if (isSuccess && !SupportUtil.isEmptyOrNull(responseString)){
                                 try {
                                     JSONObject jsonObject = new JSONObject(responseString);
                                     if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))){
                                         // These JSON keys come from the static fields set in the
                                         // constructor ("image_path" and "pdf_path").
                                         String imagePath = jsonObject.optString(keyImagePath);
                                         String pdfPath = jsonObject.optString(keyPdfPath);
                                         // optInt returns 0 when limit is missing, which makes
                                         // isLoadMore true for any non-empty page.
                                         int limit = jsonObject.optInt("limit");
                                         // The page is read from the "data" field, which is a JSON
                                         // string nested inside the reply.
                                         List<BookItem> bookItemsList = GsonParser.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<BookItem>>() {
                                         }.getType());
                                         if (bookItemsList != null && bookItemsList.size() > 0){
                                             // a full page means more items may follow
                                             boolean isLoadMore = (limit <= bookItemsList.size());
                                             // The base paths are added on a background task
                                             // before the insert, so saveBooks receives the list
                                             // after addBaseUrlOnList has run on it.
                                             TaskRunner.getInstance().executeAsync(() -> {
                                                 BaseNetworkManager.addBaseUrlOnList(bookItemsList, imagePath, pdfPath);
                                                 NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                                                 // This transaction runs on the TaskRunner background
                                                 // task, after the base paths have been added.
                                                 dbHelper.runInTransaction(new Callable<Void>() {
                                                     @Override
                                                     public Void call() {
                                                         dbHelper.saveBooks(bookItemsList, id);
                                                         if (onCustomResponse != null)
                                                             onCustomResponse.onCustomResponse(true, "Success", isLoadMore);
                                                         return null;
                                                     }
                                                 });

                                                 return null;
                                             });
                                         }else {
                                             // Every failure path uses the three-argument form
                                             // with isLoadMore false, so a listener that overrides
                                             // only the two-argument form never hears about
                                             // failures.
                                             onCustomResponse.onCustomResponse(false, "", false);
                                         }
                                     }else {
                                         onCustomResponse.onCustomResponse(false, "", false);
                                     }
                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                     onCustomResponse.onCustomResponse(false, "", false);
                                 }
                             }else {
                                 onCustomResponse.onCustomResponse(false, "", false);
                             }
                         }

                         @Override
                         public void onRetry(NetworkListener.Retry retry, Throwable t) {
                            // Retries are forwarded to the listener's onRetry.
                            onCustomResponse.onRetry(retry);
                         }
                     });
    }


    /**
     * The array is sent as its Arrays.toString text, so {"12","15"} becomes "[12, 15]".
     */
    public static void fetchHomeArticleArrayId(String[] id_array, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id_array", Arrays.toString(id_array) +"");
        MyApplication
                .getInstance().getConfigManager()
                .getData(0, "translater_host", "get-content-by-product-ids-array",requestParams, (isSuccess, jsonString) -> processHomeArticleArray(onCustomResponse, isSuccess, jsonString));
    }

    /**
     * Fetches one daily update by id. The reply is parsed from its "data" field through
     * processDailyUpdateId.
     */
    public static void fetchDailyUpdatesID(Context context, int id, OnCustomResponse onCustomResponse) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("id", id + "");
        MyApplication
                .getInstance().getConfigManager()
                .getData(0, "translater_host", "get-content-by-id", requestParams, (isSuccess, jsonString) -> processDailyUpdateId(onCustomResponse, isSuccess, jsonString));
    }

    /**
     * A single int is sent under the ids_array key.
     */
    public static void fetchDailyUpdatesByCat(int idsArray, int max_content_id, OnCustomResponse onCustomResponse,
            Context context) {
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("ids_array", idsArray + "");
        requestParams.put("max_content_id", max_content_id + "");
        MyApplication.getInstance()
                .getConfigManager()
                .getData(0, "translater_host", "get-ncrt-daily-updates-by-ids-array", requestParams, (isSuccess, jsonString) -> processDailyUpdatesByCat(context, onCustomResponse, isSuccess, jsonString));
    }

    /**
     * Fetches daily updates for the selected ids after max_content_id. It records the first item's
     * id and the URL prefix in AppPreferences, then saves the list on a background task through
     * insertUpdateArticles.
     */
    public static void fetchDailyUpdates(String selectedIds,
            int max_content_id,
            OnCustomResponse onCustomResponse,
            Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", selectedIds + "");
        params.put("max_content_id", max_content_id + "");
        MyApplication.getInstance()
                .getConfigManager()
                .getData(0, "translater_host", "get-ncrt-daily-updates-v4",params, new ConfigManager.OnNetworkCall() {
                    @Override
                    public void onComplete(boolean isSuccess, String responseString) {
                        if (isSuccess && !SupportUtil.isEmptyOrNull(responseString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                if (!BaseUtil.isEmptyOrNull(jsonObject.optString("data"))){
                                    // limit_count defaults to 0 when missing. insertUpdateArticles
                                    // compares the page size against it.
                                    int limitCount = jsonObject.optInt("limit_count", 0);
                                    String updatePreUrl = jsonObject.optString("update_pre_url");
                                    List<DailyUpdate> dailyUpdatesList = GsonParser.getGson().fromJson(jsonObject.optString("data"), new TypeToken<List<DailyUpdate>>() {}.getType());
                                    if (dailyUpdatesList != null){
                                        if (dailyUpdatesList.size() > 0){
                                            // The preferences are written before the insert
                                            // starts, so they change even if the later save fails.
                                            AppPreferences.setMaxIdDailyUpdate(context, dailyUpdatesList.get(0).getId());
                                            AppPreferences.setUrlPrefixUpdateSlug(context, updatePreUrl);
                                            // Success is reported by insertUpdateArticles after
                                            // the background save, not here.
                                            insertUpdateArticles(dailyUpdatesList, limitCount, onCustomResponse);
                                        }else {
                                            // An empty page is reported as a failure, so the
                                            // stored max id stays unchanged.
                                            onCustomResponse.onCustomResponse(false,"");
                                        }
                                    }else {
                                        onCustomResponse.onCustomResponse(false,"");
                                    }
                                }else {
                                    onCustomResponse.onCustomResponse(false,"");
                                }
                            }catch (JsonSyntaxException jse){
                                jse.printStackTrace();
                                onCustomResponse.onCustomResponse(false,"");
                            }catch (JSONException e) {
                                e.printStackTrace();
                                onCustomResponse.onCustomResponse(false,"");
                            }
                        }else {
                            onCustomResponse.onCustomResponse(false,"");
                        }
                    }

                    @Override
                    public void onRetry(NetworkListener.Retry retry, Throwable t) {
                        onCustomResponse.onRetry(retry);
                    }
                });
    }

    /**
     * Runs the save on a TaskRunner background task, then calls the listener from the result step
     * with success true. An exception from the transaction is printed and not rethrown, so the
     * result step still runs and reports true. With limitCount 10, a list of 7 items gives
     * "load_more_false" and a list of 10 gives "". When limitCount is 0, no size is below it, so
     * the message is always "".
     */
    public static void insertUpdateArticles(List<DailyUpdate> dailyUpdatesList,
                                             int limitCount, OnCustomResponse onCustomResponse) {
        TaskRunner
                .getInstance()
                .executeAsync(() -> {
                            try {
                                NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                                dbHelper.runInTransaction(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        dbHelper.saveDailyUpdates(dailyUpdatesList);
                                        return null;
                                    }});

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        },
                        result -> {
                            // fewer items than the limit means there is no further page
                            onCustomResponse
                                    .onCustomResponse(true, (dailyUpdatesList.size() < limitCount) ? "load_more_false" : "");

                        });
    }

    /**
     * Parses the reply as a list of DailyUpdate, records the first item's id as the newest daily
     * update id, and saves the list in a transaction.
     */
    private static void processDailyUpdatesByCat(Context context,
            OnCustomResponse onCustomResponse,
            boolean isSuccess,
            String jsonString) {
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)) {

            BaseNetworkManager.parseConfigData(jsonString, new TypeToken<List<DailyUpdate>>() {
            }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<DailyUpdate>>() {
                @Override
                public void onSuccess(List<DailyUpdate> result) {
                    if (result.size() > 0) {
                        // Written before the transaction, outside it.
                        AppPreferences.setMaxIdDailyUpdate(context, result.get(0).getId());
                        NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                        dbHelper.runInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                dbHelper.saveDailyUpdates(result);
                                // Reported from inside the transaction callable, after
                                // saveDailyUpdates has been called.
                                onCustomResponse.onCustomResponse(true, "");

                                return null;
                            }
                        });
                    } else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        } else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Handler for fetchHomeLatestIds, with no listener. An empty, null or unparsable reply does
     * nothing.
     */
    private static void processHomeLatestIds(boolean isSuccess, String jsonString) {
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){

            BaseNetworkManager.parseConfigData(jsonString, new TypeToken<List<ContentIdItem>>() {
            }.getType(), new BaseNetworkManager.ParserConfigDataSimple<List<ContentIdItem>>() {
                @Override
                public void onSuccess(List<ContentIdItem> result) {
                    // Unlike the other handlers, this one also guards against a null result.
                    if (result != null && result.size() > 0) {
                        NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                        dbHelper.runInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                // Inserts the id entries as stubs, so they can be filled in later
                                // by fetches such as fetchHomeArticleArrayId.
                                dbHelper.insertMainQuoteStubs(result);
                                return null;
                            }

                        });
                    }
                }

                @Override
                public void onFailure(Exception e) {

                }
            });
        }
    }

    /**
     * Parses the list from the reply's "data" field using the ParserConfigData variant, which also
     * supplies image and PDF paths. It saves the updates and reports true, or false on an empty
     * list or failure.
     */
    private static void processDailyUpdateId(OnCustomResponse onCustomResponse, boolean isSuccess, String jsonString) {
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){
            BaseNetworkManager.parseConfigData(jsonString,
                                               "data",
                                               new TypeToken<List<DailyUpdate>>() {
                                               }.getType(),
                                               new ParserConfigData<List<DailyUpdate>>() {
                                                   @Override
                                                   public void onSuccess(List<DailyUpdate> result, String imagePath, String pdfPath) {
                                                       if (result.size() > 0){
                                                           NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                                                           dbHelper.runInTransaction(new Callable<Void>() {
                                                               @Override
                                                               public Void call() {
                                                                   dbHelper.saveDailyUpdates(result);
                                                                   onCustomResponse.onCustomResponse(true, "");
                                                                   return null;
                                                               }
                                                           });
                                                       }else {
                                                           onCustomResponse.onCustomResponse(false, "");
                                                       }
                                                   }

                                                   @Override
                                                   public void onFailure(Exception e) {
                                                       onCustomResponse.onCustomResponse(false, "");
                                                   }
                                               });
        }else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Saves the articles fetched by id array into main quotes and reports true, or reports false
     * with an empty message.
     */
    private static void processHomeArticleArray(OnCustomResponse onCustomResponse, boolean isSuccess, String jsonString) {
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){
            BaseNetworkManager.parseConfigData(jsonString, new TypeToken<List<ContentArticle>>() {}.getType(), new ParserConfigDataSimple<List<ContentArticle>>() {
                @Override
                public void onSuccess(List<ContentArticle> result) {
                    if (result.size() > 0){
                        NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                        dbHelper.runInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                dbHelper.saveMainQuotes(result);
                                onCustomResponse.onCustomResponse(true, "");

                                return null;
                            }
                        });

                    }else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        }else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

    /**
     * Saves one page of fetched articles into one of two tables, chosen by the category id that
     * fetchHomeQuotes passed through.
     */
    private static void processHomeQuotes(int cat_id, OnCustomResponse onCustomResponse, boolean isSuccess, String jsonString) {
        if (isSuccess && !SupportUtil.isEmptyOrNull(jsonString)){
            BaseNetworkManager.parseConfigData(jsonString, new TypeToken<List<ContentArticle>>() {}.getType(), new ParserConfigDataSimple<List<ContentArticle>>() {
                @Override
                public void onSuccess(List<ContentArticle> result) {
                    if (result.size() > 0){
                        NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                        dbHelper.runInTransaction(new Callable<Void>() {
                            @Override
                            public Void call() {
                                // A category id of 9 stores into main quotes, and any other id
                                // stores into important info.
                                if (cat_id == 9){
                                    dbHelper.saveMainQuotes(result);
                                }else {
                                    dbHelper.saveImportantInfo(result);
                                }
                                // Success is reported after either save call, still inside the
                                // transaction.
                                onCustomResponse.onCustomResponse(true, "");
                                return null;
                            }
                        });

                    }else {
                        onCustomResponse.onCustomResponse(false, "");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    onCustomResponse.onCustomResponse(false, "");
                }
            });
        }else {
            onCustomResponse.onCustomResponse(false, "");
        }
    }

}
