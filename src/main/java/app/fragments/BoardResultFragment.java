/*
 * Shows a two-column grid of boards loaded from the server for two categories in turn, first the
 * 10th and then the 12th. The fragment owns the list of boards and shares it with the adapter, so
 * each load adds to that list and then notifies the adapter. fetchBoards and onLoaded call each
 * other to chain the two loads. The second call carries 0 as the next id, which ends the chain and
 * decides between the no-data view and the list.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;
import java.util.List;

import letest.ncertbooks.result.adapter.BoardsAdapter;
import letest.ncertbooks.result.model.Boards;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

/**
 * "Board Result" tab: the boards under the 10th and the 12th result categories, from the server;
 * a board opens its result page (ContentActivity).
 */
public class BoardResultFragment extends Fragment {

    /**
     * Shared with BoardsAdapter by reference. It is cleared in onCreateView because the fragment
     * instance can outlive its view, and a recreated view would otherwise show every board twice.
     */
    private final List<Boards> boards = new ArrayList<>();
    private BoardsAdapter adapter;
    private View noDataView;

    public static BoardResultFragment newInstance() {
        return new BoardResultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_board_result, container, false);
        noDataView = view.findViewById(R.id.ll_no_data);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        boards.clear();
        adapter = new BoardsAdapter(getActivity(), boards);
        recyclerView.setAdapter(adapter);
        fetchBoards(HomeListData.BOARD_10_CAT_ID, HomeListData.BOARD_12_CAT_ID);
        return view;
    }

    /** Loads the boards of the first category, then those of the next. */
    private void fetchBoards(final int parentId, final int nextParentId) {
        NetworkUtil.fetchBoards(parentId, new Response.Callback<List<Boards>>() {
            @Override
            public void onSuccess(List<Boards> response) {
                boards.addAll(response);
                onLoaded(nextParentId);
            }

            @Override
            public void onFailure(Exception e) {
                // A failed category still moves the chain on, so a failure on the 10th boards
                // still loads the 12th.
                onLoaded(nextParentId);
            }
        });
    }

    private void onLoaded(int nextParentId) {
        // The reply can arrive after the fragment has left its activity; returning here also stops
        // the chain, so no second request starts.
        if (!isAdded()) return;
        adapter.notifyDataSetChanged();
        // Trace: the first reply carries the 12th id, so the 12th boards are fetched with 0 as the
        // next id; that reply then falls to the two branches below.
        if (nextParentId != 0) {
            fetchBoards(nextParentId, 0);
        } else if (boards.isEmpty()) {
            SupportUtil.showNoData(noDataView);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }
}
