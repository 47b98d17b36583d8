/*
 * Shows a fixed three-column grid of reference-book solution tiles and opens a class list for the
 * tapped tile. getSolutionBooks builds the tiles in display order. SolutionAdapter draws them and
 * reports taps back to this fragment, which is its click listener. onItemClicked turns the tapped
 * item's id and label into extras for ClassesActivity.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.helper.callback.Response;

import java.util.ArrayList;

import app.textbooks.SolutionAdapter;
import letest.ncertbooks.ClassesActivity;
import letest.ncertbooks.utils.Constants;

import maharashtra.state.board.textbooks.R;

import model.HomeItem;

/**
 * "R Book" tab: the reference-book solutions whose class lists SolutionsListData holds. A tile
 * opens ClassesActivity on that book's id, which shows its classes.
 */
public class BooksSolutionsFragment extends Fragment implements Response.OnClickListener<HomeItem> {

    public static BooksSolutionsFragment newInstance() {
        return new BooksSolutionsFragment();
    }

    /** The solution books of SolutionsListData that Constants names. */
    private ArrayList<HomeItem> getSolutionBooks() {
        // Ten tiles, all with the same picture. Each id becomes the "langids" extra and each label
        // becomes the title, so editing either one changes what the opened screen receives.
        ArrayList<HomeItem> books = new ArrayList<>();
        books.add(new HomeItem(Constants.RDSHARMASOLUTIONId, Constants.RDSHARMASOLUTION, R.drawable.ncert_books));
        books.add(new HomeItem(Constants.RSAGARWALSOLUTION, Constants.rs_agarwal_solution, R.drawable.ncert_books));
        books.add(new HomeItem(Constants.LakshmirSingh, Constants.lakshmir_singh, R.drawable.ncert_books));
        books.add(new HomeItem(Constants.DC_Pandey, "DC Pandey Solution", R.drawable.ncert_books));
        books.add(new HomeItem(Constants.Together_With_Solution, "Together With Solution", R.drawable.ncert_books));
        books.add(new HomeItem(Constants.SANDEEP_GARG_TEXTBOOK_SOLUTIONS, "Sandeep Garg Textbook Solutions", R.drawable.ncert_books));
        books.add(new HomeItem(Constants.ID_TS_GREWAL_SOLUTION, Constants.TS_GREWAL_SOLUTION, R.drawable.ncert_books));
        books.add(new HomeItem(Constants.ID_DK_GOEL_SOLUTION, Constants.DK_GOEL_SOLUTION, R.drawable.ncert_books));
        books.add(new HomeItem(Constants.ID_TR_JAIN_SOLUTION, Constants.TR_JAIN_SOLUTION, R.drawable.ncert_books));
        books.add(new HomeItem(Constants.ISC_JAYANTI_SENGUPTA, "ISC Jayanti Sengupta Solution", R.drawable.ncert_books));
        return books;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_category, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A fresh list is built each time the view is created, so no state carries over between
        // views.
        recyclerView.setAdapter(new SolutionAdapter(getSolutionBooks(), this));
        return view;
    }

    @Override
    public void onItemClicked(View view, HomeItem item) {
        // A tap that arrives after the fragment is detached has no activity to start from, so it
        // is ignored.
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), ClassesActivity.class);
        // Every book passes tabs_show as false, and the same label fills both the download tag and
        // the title.
        intent.putExtra("booktype", "TextBooks");
        intent.putExtra("langids", item.getId());
        intent.putExtra("tabs_show", false);
        intent.putExtra("tag_download", item.getLabel());
        intent.putExtra("title", item.getLabel());
        startActivity(intent);
    }
}
