/*
 * Shows notifications from the local database in a horizontal list and reloads them on each
 * resume. loadNotifications reads rows inside a database transaction as a TaskRunner background
 * task. On completion it copies them into the list the adapter holds, notifies the adapter and
 * toggles the no-data text. A tap on an item checks that shared list and notifies the listeners
 * registered with MyApplication.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;
import com.helper.task.TaskRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.database.NcertDatabaseHelper;
import model.NotificationItem;
import app.textbooks.NotificationAdapter;
import letest.ncertbooks.MyApplication;
import letest.ncertbooks.utils.WrapContentLinearLayoutManager;

import maharashtra.state.board.textbooks.R;

public class NotificationFragment extends Fragment implements View.OnClickListener {

    private TextView noDataText;
    private RecyclerView.Adapter adapter;
    /**
     * Passed to the adapter by reference; each load fills its own list on a background thread and
     * moves it in here on the main thread before the adapter is notified.
     */
    private ArrayList<NotificationItem> items = new ArrayList<>();

    public NotificationFragment() {
        // Required empty public constructor
    }

    private void initViews(View rootView) {
        noDataText = rootView.findViewById(R.id.tv_no_data);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so items run left to right.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new NotificationAdapter(getActivity(), items, new Response.OnClickListener<Integer>() {
            @Override
            public void onItemClicked(View view, Integer position) {
                // The adapter holds this same list object, so the size checked here is what the
                // adapter currently has.
                if (items.size() == 0) {
                    noDataText.setVisibility(View.VISIBLE);
                }

                MyApplication.getInstance().notifyNotificationListeners();

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the fragment with no arguments; nothing here reads any.
     */
    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new load, so rows added while the screen was away appear on return.
        loadNotifications();
    }

    public void loadNotifications() {
        // A new local list for each call keeps the background writes away from the list the
        // adapter is reading.
        final ArrayList<NotificationItem> loaded = new ArrayList<>();
        TaskRunner.getInstance().executeAsync(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                NcertDatabaseHelper database = MyApplication.getInstance().getRepository();
                // The read of all rows happens inside one transaction.
                database.runInTransaction(new Callable<Void>() {
                    @Override
                    public Void call() {
                        database.loadNotifications(loaded);
                        return null;
                    }
                });
                return null;
            }
        }, new TaskRunner.Callback<Void>() {
            @Override
            public void onComplete(Void result) {
                // No adapter means the view was never created, so there is nothing to refresh.
                // The no-data text is hidden again once items appear.
                if (loaded.size() > 0) {
                    // clear and addAll refill the same list instance the adapter was given, so no
                    // new adapter is needed.
                    items.clear();
                    items.addAll(loaded);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    //if no data available
                    if (items.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
