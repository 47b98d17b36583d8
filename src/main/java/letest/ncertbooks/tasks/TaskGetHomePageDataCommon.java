/*
 * Loads the home screen data for an activity: the JSON stored in shared preferences is parsed and
 * delivered first, then a config check gates a single network refresh, and when that refresh
 * succeeds the stored JSON is parsed and delivered a second time. Parsing runs as a TaskRunner
 * background task that resolves each item's image name to a drawable id and orders items and
 * sections by position. The homeData field and the firstLoad flag are shared between that task and
 * the callbacks. When the activity is an AppCompatActivity, a lifecycle observer passes its start
 * and stop to ConfigHelper.
 */
package letest.ncertbooks.tasks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.config.util.ConfigHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import letest.ncertbooks.MyApplication;
import letest.ncertbooks.result.utils.SharedPrefUtil;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.slider.CardSlider;

import model.HomeSection;
import model.HomeItem;
import model.HomeData;

public class TaskGetHomePageDataCommon {

    private final Activity activity;
    private final NetworkUtil networkUtil;
    private final ConfigHelper configHelper;

    /**
     * Holds the last parsed result. The background parse writes it, and the failure path of
     * getHomePageData reads it to decide whether to try the network. If Gson throws, the field
     * keeps its earlier value, which is then returned again.
     */
    private HomeData homeData = null;

    // Cleared once the home data has been requested from the network, so the request runs only once.
    private boolean firstLoad = true;

    public TaskGetHomePageDataCommon(final Activity activity) {
        this.activity = activity;
        this.networkUtil = new NetworkUtil(this.activity);
        // ConfigHelper's initialization hook hands off to MyApplication's initOperations.
        this.configHelper = new ConfigHelper()
                .setEnableNetworkSwitchSingletonCall(true)
                .setInitializationCallback(new ConfigHelper.InitializationCallback() {
                    @Override
                    public void initOperations() {
                        MyApplication.getInstance().initOperations();
                    }
                });
        // The observer is only registered for AppCompatActivity, so other activities never trigger
        // ConfigHelper's start and stop calls.
        if (activity instanceof AppCompatActivity) {
            try {
                ((AppCompatActivity) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onCreate(LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onCreate(owner);
                    }

                    @Override
                    public void onDestroy(LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onDestroy(owner);
                    }

                    @Override
                    public void onPause(LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onPause(owner);
                    }

                    @Override
                    public void onResume(LifecycleOwner owner) {
                        DefaultLifecycleObserver.super.onResume(owner);
                    }

                    @Override
                    public void onStart(LifecycleOwner owner) {
                        try {
                            DefaultLifecycleObserver.super.onStart(owner);
                            ConfigHelper.onStart(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStop(LifecycleOwner owner) {
                        // The observer removes itself on the first stop, so a later restart of the
                        // same activity no longer reaches ConfigHelper.onStart.
                        try {
                            DefaultLifecycleObserver.super.onStop(owner);
                            ConfigHelper.onDestroy(activity);
                            owner.getLifecycle().removeObserver(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The network fetch waits until ConfigHelper reports, through onConfigLoaded, that its config
     * is ready.
     */
    private void validateThenLoad(@NonNull Response.Callback<HomeData> callback) {
        configHelper.validateApiCall(activity, new ConfigHelper.NetworkCall() {
            @Override
            public void onConfigLoaded() {
                fetchNetworkData(callback);
            }
        });
    }


    private void fetchNetworkData(@NonNull Response.Callback<HomeData> callback) {
        // A second call on the same instance does nothing, so none of the caller's callbacks fire
        // for it.
        if (firstLoad) {
            firstLoad = false;
            this.networkUtil.getHomeData(new Response.Callback<Boolean>() {
                @Override
                public void onProgressUpdate(@NonNull Boolean progress) {
                    Response.Callback.super.onProgressUpdate(progress);
                }

                @Override
                public void onSuccess(@NonNull Boolean data) {
                    // True means the network call refreshed the stored data, so the JSON is read
                    // again and handed to the caller through the same callback. False is reported
                    // as a "No Data" failure.
                    if (data) {
                        loadFromLocalJson(callback);
                    } else {
                        callback.onFailure(new Exception("No Data"));
                    }
                }

                @Override
                public void onFailure(@NonNull Exception e) {
                    callback.onFailure(e);
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    callback.onRetry(retry);
                }
            });
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, so 0 means "no image" for a null context, a
     * null name or a missing drawable.
     */
    private int getDrawableId(Context context, @Nullable String name) {
        if (context != null && name != null) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return 0;
    }

    /**
     * Sorts ascending by position through Integer.compareTo; sections at positions 3, 1 and 2 end
     * up as 1, 2, 3.
     */
    private static int compareSections(@NonNull HomeSection o1, @NonNull HomeSection o2) {
        return Integer.valueOf(o1.getPosition()).compareTo(Integer.valueOf(o2.getPosition()));
    }

    /**
     * Collections.sort is stable, so items that share a position keep the order they had in the
     * JSON.
     */
    private static int compareItems(@NonNull HomeItem o1, @NonNull HomeItem o2) {
        return Integer.valueOf(o1.getPosition()).compareTo(Integer.valueOf(o2.getPosition()));
    }

    private void loadFromLocalJson(@NonNull Response.Callback<HomeData> callback) {
        TaskRunner.getInstance()
                .executeAsync(new Callable<HomeData>() {
                    @Override
                    public HomeData call() throws Exception {
                        try {
                            if (activity != null) {
                                // If Gson returns null, the slider and sort steps are skipped and
                                // onComplete reports a failure.
                                homeData = new Gson().fromJson(SharedPrefUtil.getHomeListJson(), HomeData.class);
                                if (homeData != null) {
                                    CardSlider.setSliderJson(activity, homeData.getSliderJson());
                                    List<HomeSection> sectionList = homeData.getSectionList();
                                    if (sectionList != null && sectionList.size() > 0) {
                                        for (HomeSection homeSection : sectionList) {
                                            if (homeSection.getItemList() != null) {
                                                for (HomeItem homeItem : homeSection.getItemList()) {
                                                    homeItem.setImageResId(getDrawableId(activity, homeItem.getImageName()));
                                                }
                                                // Items are ordered within each section first, and
                                                // only then are the sections themselves ordered.
                                                sortItems(homeSection.getItemList());
                                            }
                                        }
                                        sortSections(sectionList);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // The field is returned rather than a local variable, so a null activity
                        // or a JSON syntax error yields whatever was parsed earlier.
                        return homeData;
                    }
                }, new TaskRunner.Callback<HomeData>() {
                    @Override
                    public void onComplete(@Nullable HomeData result) {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(new Exception("No Data"));
                        }
                        // firstLoad is only false once the network fetch has started. As a result,
                        // the initial local read leaves the progress indicator on, and only the
                        // reload that follows a successful fetch turns it off.
                        if (!firstLoad) {
                            callback.onProgressUpdate(false);
                        }
                    }
                });
    }


    private void sortSections(@NonNull List<HomeSection> list) {
        Collections.sort(list, (o1, o2) -> compareSections(o1, o2));
    }

    private void sortItems(@NonNull List<HomeItem> list) {
        Collections.sort(list, (o1, o2) -> compareItems(o1, o2));
    }

    public void getHomePageData(@NonNull Response.Callback<HomeData> callback) {
        // Progress is switched on before any data is read; it is switched off in
        // loadFromLocalJson.
        callback.onProgressUpdate(true);
        loadFromLocalJson(new Response.Callback<HomeData>() {
            @Override
            public void onProgressUpdate(@NonNull Boolean progress) {
                Response.Callback.super.onProgressUpdate(progress);
            }

            @Override
            public void onSuccess(@NonNull HomeData data) {
                // The cached data is shown right away, and the network refresh is still requested.
                // It uses the outer callback, so refreshed data goes straight to the caller.
                if (data != null) {
                    callback.onSuccess(data);
                }
                validateThenLoad(callback);
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                // If nothing could be parsed from the stored JSON, the network path is tried
                // instead of reporting the error.
                if (homeData == null) {
                    validateThenLoad(callback);
                } else {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onRetry(NetworkListener.Retry retry) {
                Response.Callback.super.onRetry(retry);
            }
        });
    }
}
