/*
 * Shows a horizontal, paged list of daily updates for the "cat_id" argument, fetched page by page
 * from the network and read back from the local database. A network fetch reports only a status to
 * onCustomResponse; a successful one calls loadUpdatesFromDb, which refills the shared updates
 * list that the adapter displays. The loading flag keeps requests from overlapping, and hasMore
 * stops paging once a response says there is nothing more. When the "isbookmark" argument is not
 * 0, pull-to-refresh fetches nothing and the adapter gets no listeners. When it is 1, connectionOk
 * starts false so that an empty result shows the no-data view.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.config.util.ConfigUtil;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.helper.widget.ItemDecorationCardMargin;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import app.scroll.HideOnScrollListener;
import app.textbooks.DailyUpdatesAdapter;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

import maharashtra.state.board.textbooks.R;

import listener.MainInteractionListener;
import model.DailyUpdate;

public class DailyUpdatesFragment extends BaseFragment implements View.OnClickListener,
        NetworkUtil.OnCustomResponse, DailyUpdatesAdapter.UpdateClickListener, SwipeRefreshLayout.OnRefreshListener,
        DailyUpdatesAdapter.LoadMoreListener{

    private View rootView;
    private ArrayList<DailyUpdate> updates;
    /**
     * This is built in initView over the updates list object itself, so updates must be changed in
     * place (clear and addAll), never reassigned, for the adapter to see new rows.
     */
    private RecyclerView.Adapter adapter;

    /**
     * loading is true from sending a page request until onCustomResponse, so at most one request
     * is in flight at a time.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View loadMoreView;
    private View noDataView;
    private MainInteractionListener interactionListener;
    private String catId;
    private int bookmarkFlag;
    private Response.SlideListener slideListener;
    /**
     * Starts true so that an empty database read before any network answer does not show the
     * no-data view. It turns false after any network response, when offline, and in bookmark mode.
     */
    private Boolean connectionOk=true;
    private Activity activity;

    {
        updates =  new ArrayList<>();
    }

    /**
     * fromStart requests from lastId 0. Otherwise the id of the last listed update is the cursor,
     * so updates must not be empty on that path. Nothing is sent while a request is in flight. An
     * empty catId only shows a warning, and the request is still sent.
     */
    private void fetchUpdates(boolean fromStart) {
        if (getActivity() != null) {
            AppNetworkStatus status = AppNetworkStatus.getInstance(getActivity());
            if (status.isOnline()) {
                int lastId = 0;
                if (!fromStart) {
                    lastId = updates.get(updates.size() - 1).getId();
                }

                if(!loading) {
                    if (swipeRefreshLayout != null)
                        swipeRefreshLayout.setRefreshing(true);
                    loading = true;
                    if(TextUtils.isEmpty(catId)){
                        SupportUtil.showToastCentre(activity,"Invalid Daily Updates Id");
                    }
                    NetworkUtil.fetchDailyUpdates(catId,lastId, this, getActivity());
                }
            } else {
                // Marking the connection as down lets an empty list show the no-data view later;
                // the refresh spinner is stopped because no request was sent.
                connectionOk = false;
                SupportUtil.customToast(getActivity(), "Check Internet connection to Download Files");
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    private void hideView(View gone_view){
        if(gone_view != null)
            gone_view.setVisibility(View.GONE);
    }
    private void showView(View visible_view){
        if(visible_view != null)
            visible_view.setVisibility(View.VISIBLE);
    }

    private void checkConnectionAndLoad() {
        if(!ConfigUtil.isConnected(activity)){
            hideView(loadMoreView);
            return;
        }
        if(!loading){
            if(loadMoreView != null){
                // A visible footer means a page load is already showing, so only a hidden footer,
                // with more pages left, starts one.
                if(loadMoreView.getVisibility() == View.GONE){
                    if(hasMore) {
                        showView(loadMoreView);
                        loadMore();
                    }
                }
            }
        }
    }

    private void initView(View root){
        rootView = root;
        noDataView = root.findViewById(R.id.ll_no_data);
        loadMoreView = root.findViewById(R.id.ll_load_more);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecorationCardMargin(activity));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        int layoutId = R.layout.daily_update_list;
        if(SupportUtil.isStateBoardResultDesign(activity))
            layoutId = R.layout.daily_update_list_new;
        // The listeners are passed only when bookmarkFlag is 0, so any other flag gets no tap
        // handling or load-more calls from the adapter.
        adapter = new DailyUpdatesAdapter(getActivity(), updates,
                layoutId, bookmarkFlag == 0 ? this : null, bookmarkFlag == 0 ? this : null);
        recyclerView.setAdapter(adapter);
        setUpScrollListener(recyclerView);
    }

    private void setUpScrollListener(RecyclerView recyclerView) {
        // Scrolling is passed on to the host's slide listener as hide and show events. After
        // onDetach clears the listener, these do nothing.
        recyclerView.addOnScrollListener(new HideOnScrollListener(3) {

            @Override
            public void onHide() {
                if (slideListener != null) {
                    slideListener.onSlideDown();
                }
            }

            @Override
            public void onShow() {
                if (slideListener != null) {
                    slideListener.onSlideUp();
                }
            }
        });
    }

    /**
     * Reads into its own list off the main thread and moves the rows into the shared list on
     * completion; the database task is nested inside the runner's background call.
     */
    public void loadUpdatesFromDb() {
        final ArrayList<DailyUpdate> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                NcertDatabaseHelper dbHelper = MyApplication.getInstance().getRepository();
                dbHelper.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        dbHelper.loadDailyUpdates(true, loaded, bookmarkFlag, catId);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // An empty read keeps the rows already shown instead of clearing them.
                if (loaded.size() > 0) {
                    updates.clear();
                    updates.addAll(loaded);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (updates.size() > 0) {
                    noDataView.setVisibility(View.GONE);
                }else{
                    // An empty list shows the no-data view only once connectionOk is false,
                    // meaning the network has answered, is unreachable, or the list is in bookmark
                    // mode.
                    if(!connectionOk){
                        if(rootView != null){
                            SupportUtil.showNoData(noDataView);
                        }
                    }
                }
            }
        });
    }

    public void reloadFirstPage(){
        // Only bookmark flag 0 fetches from the network. Any other flag just stops the spinner,
        // leaving the database as the only source.
        if(bookmarkFlag == 0)
            fetchUpdates(true);
        else if(swipeRefreshLayout != null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onChanged() {
        // A next-page load starts only while online; checkConnectionAndLoad checks again and hides
        // the footer if the connection has dropped.
        if (ConfigUtil.isConnected(activity)) {
            checkConnectionAndLoad();
        }
    }

    @Override
    public void onRefresh() {
        reloadFirstPage();
    }

    @Override
    public void onNewUpdate() {
        loadMore();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainInteractionListener) {
            interactionListener = (MainInteractionListener) context;
        }

        if (context instanceof Response.SlideListener) {
            slideListener = (Response.SlideListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;
        // Inflate the layout for this fragment
        activity = getActivity();
        if(activity != null && SupportUtil.isStateBoardResultDesign(activity)){
            rootView = inflater.inflate(R.layout.fragment_main_ncert_news_update_new, container, false);
        }else{
            rootView = inflater.inflate(R.layout.fragment_main_ncert_news_update, container, false);
        }
        if(getArguments() != null){
            bookmarkFlag = getArguments().getInt("isbookmark");
            catId = getArguments().getString("cat_id");
            if(bookmarkFlag == 1)
                connectionOk = false;

        }
        initView(rootView);
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
        slideListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

            // An empty list asks the server for the first page. The database read below runs on
            // every resume, so stored rows can appear before the response does.
            if(updates != null && updates.size()<1){
                reloadFirstPage();
            }

        loadUpdatesFromDb();
    }

    @Override
    public void onRetry(NetworkListener.Retry retry) {
        if(updates == null || updates.size() <= 0)
            BaseUtil.showNoDataRetry(noDataView, retry);
    }

    @Override
    public void onStatusChanged(boolean status, boolean isNetwork) {
        // On reconnecting, the first page is fetched again only if nothing is listed.
        if(status && isNetwork) {
            if (updates == null || updates.size() < 1) {
                reloadFirstPage();
            }
        }
    }
@Override
    public void onCustomResponse(boolean status, String message) {
        hideView(loadMoreView);
        // After any response, an empty list counts as final, so later database reads may show the
        // no-data view.
        connectionOk = false;
        if(status){
            loadUpdatesFromDb();
        }else{
            if(updates == null || updates.size() < 1){
                if(rootView != null){
                    SupportUtil.showNoData(noDataView);
                }
            }
        }
        // message must not be null here. "load_more_false" ends paging even on success; otherwise
        // paging continues only after a successful response.
        if(message.equalsIgnoreCase("load_more_false")){
            hasMore = false;
        }else{
            hasMore = status;
        }
        loading = false;

        if(swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        // This looks at the list as it is now. The database reload started above runs
        // asynchronously, and it hides the no-data view again if rows arrive.
        if(updates == null || updates.size() < 1){
            if(rootView != null){
                SupportUtil.showNoData(noDataView);
            }
        }


    }
    /**
     * While a request is in flight, the footer is hidden instead of starting a second request.
     */
    private void loadMore() {
        if(!loading){
            fetchUpdates(false);
        }else{
            hideView(loadMoreView);
        }

    }
}
