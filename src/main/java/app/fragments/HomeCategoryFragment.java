/*
 * Builds the home grid from the saved order of tile ids and lets the user move a tile to another
 * position. onCreateView looks up each saved id in HomeListData's full map. onItemAction opens a
 * dialog that lists every position. The chosen position goes to moveTile, which reorders the
 * shared items list, saves the new order of ids and redraws the grid. The next onCreateView reads
 * that saved order back.
 */
package app.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.textbooks.ChoiceAdapter;
import app.textbooks.TextbookAdapter;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.pref.AppPreferences;

import maharashtra.state.board.textbooks.R;

import model.HomeItem2;

/**
 * Home tab: the textbook tiles of HomeListData in the order of the saved home list. A tile's move
 * control offers the other places ("Make it Nth") and saves the new order.
 */
public class HomeCategoryFragment extends Fragment implements TextbookAdapter.OnItemActionListener {

    private final ArrayList<HomeItem2> items = new ArrayList<>();
    private TextbookAdapter adapter;
    private AlertDialog choiceDialog;

    public static HomeCategoryFragment newInstance() {
        return new HomeCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_category, container, false);
        items.clear();
        HashMap<Integer, HomeItem2> tiles = HomeListData.getFullHomedata();
        // Only saved ids appear, in the saved order. An id with no tile in the map is skipped, so
        // the grid can have fewer tiles than there are saved ids.
        for (Integer id : AppPreferences.getHomeListDataAppPref(getActivity())) {
            if (tiles.get(id) != null) {
                items.add(tiles.get(id));
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new TextbookAdapter(getActivity(), items, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onItemAction(final int position, boolean isChoice) {
        // Actions from the adapter that are not a choice are ignored here.
        if (!isChoice || getActivity() == null) return;
        // Positions are 0-based, one for each tile, and the list includes the tapped tile's own
        // position.
        ArrayList<Integer> places = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            places.add(i);
        }
        RecyclerView choices = new RecyclerView(getActivity());
        choices.setLayoutManager(new LinearLayoutManager(getActivity()));
        choices.setAdapter(new ChoiceAdapter(getActivity(), places, new ChoiceAdapter.OnChoiceListener() {
            @Override
            public void onItemAction(int place, boolean isChoice) {
                moveTile(position, place);
                choiceDialog.dismiss();
            }
        }));
        // The dialog is assigned before any choice can be tapped, so the listener's dismiss call
        // finds it.
        choiceDialog = new AlertDialog.Builder(getActivity())
                .setTitle(items.get(position).getTitle())
                .setView(choices)
                .show();
    }

    /** Moves a tile to another place and saves the new order of ids. */
    private void moveTile(int from, int to) {
        // Example: with [A, B, C, D], moving from 0 to 2 first removes A to give [B, C, D], then
        // inserts it at 2 to give [B, C, A, D]. Any target from 0 to size-1 is valid because the
        // remove shrinks the list first.
        items.add(to, items.remove(from));
        ArrayList<Integer> ids = new ArrayList<>();
        for (HomeItem2 item : items) {
            ids.add(item.getLangId());
        }
        AppPreferences.addHomeListDataAppPref(getActivity(), ids);
        adapter.notifyDataSetChanged();
    }
}
