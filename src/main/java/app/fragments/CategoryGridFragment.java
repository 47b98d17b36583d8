/*
 * Shows a three-column grid of category cards built from HomeListData's map for the id in the
 * "cat_id" argument, and opens the updates screen for a card when it is tapped. onCreateView
 * stores the activity and builds the list. The adapter and onCategoryClicked then read that same
 * list by position. Cards titled "Miscellaneous" get a fixed icon and the last palette colour, and
 * all other cards take palette colours in turn.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.textbooks.CategoryAdapter;
import letest.ncertbooks.utils.HomeListData;
import letest.ncertbooks.utils.SupportUtil;

import maharashtra.state.board.textbooks.R;

import listener.MainInteractionListener;
import model.CategoryItem;

public class CategoryGridFragment extends Fragment implements CategoryAdapter.CategoryClickListener{

    private MainInteractionListener mainListener;
    private Activity activity;

    public CategoryGridFragment() {
    }
    private int colorIndex=0;
    /**
     * Ordinary cards use these colours in order and wrap back to the first after the eighth. The
     * last entry is also the fixed colour of the Miscellaneous card.
     */
    private String[] cardColors = {"#db89c5", "#fa90b4", "#a4b2ff", "#63ccb6","#a4b2ff",
            "#69d9e7", "#df83c6", "#fa90b4",};
    /**
     * Built once per instance in an initializer, then refilled by buildCategoryList.
     */
    ArrayList<CategoryItem> categoryList;

    {
        categoryList =  new ArrayList<>();
    }

    /**
     * Refills the shared list and restarts the colours, so building the view a second time shows
     * the same cards.
     */
    private ArrayList<CategoryItem> buildCategoryList(){
        CategoryItem item;
        categoryList.clear();
        colorIndex = 0;
        // The argument must be a decimal integer string, since Integer.parseInt throws on null or
        // any other text.
        String catId = getArguments().getString("cat_id");
        LinkedHashMap<Integer, String> categoryMap = HomeListData.getHomeAllData().get(Integer.parseInt(catId));
        // Returns the empty list when the map has no entry for this id.
        if(categoryMap == null || categoryMap.isEmpty()){
            return categoryList;
        }
        for(Map.Entry<Integer, String> category: categoryMap.entrySet()){
            item = new CategoryItem();
            item.setTitle(category.getValue());
            item.setCatId(category.getKey().intValue());
            // Matching ignores case. Such a card does not advance colorIndex, so the next ordinary
            // card takes the colour it would have taken anyway.
            if(item.getTitle().equalsIgnoreCase("Miscellaneous")){
                item.setId(R.drawable.miscellonous);
                item.setColor(cardColors[cardColors.length -1]);
                item.setMiscellaneous(true);
            }else{
                item.setId(R.drawable.ncert_books);
                item.setColor(cardColors[colorIndex++]);
                item.setMiscellaneous(false);
            }
            // The eighth ordinary card uses index 7, after which colorIndex becomes 8 and is reset
            // to 0, so the ninth card reuses the first colour.
            if(colorIndex == cardColors.length)
                colorIndex=0;
            item.setDisplayTitle(toRomanTitle(category.getValue()));
            categoryList.add(item);
        }
        return categoryList;
    }

    /**
     * Only a title containing "Class" followed by a number alone is converted. "Class 10" becomes
     * "10", is parsed to 10 and is passed to SupportUtil.integerToRoman, and that result is shown.
     * "Class 10 Science" fails to parse, the exception is caught, and the title comes back
     * unchanged, as does any title without "Class".
     */
    private String toRomanTitle(String title){
        try{
            String classNum = "Class ";
            if(title.contains("Class")) {
                int num = Integer.parseInt(title.replace(classNum, "").trim());
                return SupportUtil.integerToRoman(num);
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return title;
    }
    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.ncert_cat_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new CategoryAdapter(getActivity(), this, buildCategoryList()));
    }

    @Override
    public void onCategoryClicked(int position){
        // The size check ignores positions past the current list, and a tap before onCreateView
        // has stored the activity does nothing.
        if(activity != null && categoryList != null && categoryList.size()>position)
            SupportUtil.openUpdatesActivity(activity,
                    categoryList.get(position).getCatId()+ "",
                    categoryList.get(position).getTitle(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement MainInteractionListener; any other host makes attachment fail
        // with a RuntimeException.
        if (context instanceof MainInteractionListener) {
            mainListener = (MainInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_ncert_news_categories, container, false);

        // This is stored before the list is built because the click handler needs it to open the
        // updates screen.
        activity = getActivity();
        setupRecyclerView(view);
        return view;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mainListener = null;
    }

}
