/*
 * Builds a two-column grid of four fixed clock categories and turns a tap on each cell into an
 * activity launch. onCreateView inflates the layout, then calls loadCategories, which looks up the
 * title and the grid through rootView, so it needs the inflated view. Taps are routed by adapter
 * position alone, so the order in which categories are added must match the cases in the click
 * handler: position 0 opens AnalogThemes, and positions 1 to 3 open ClocksList with different
 * extras.
 */
package com.ralberel.Views.Activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.quarirel.DashboardAdapter;
import app.quarirel.model.CategoryItem;
import com.ralberel.R;
import com.ralberel.Utils.GridSpacingDecoration;
import com.ralberel.Utils.RecyclerItemClickListener;
import com.ralberel.Views.Activity.AnalogThemes;
import com.ralberel.Views.Activity.ClocksList;

import java.util.ArrayList;

public class DashboardFragment extends Fragment {
    View rootView;
    RecyclerView freeRecyclerView;

    private ArrayList<CategoryItem> categories;
    /**
     * spanCount is handed to both the GridLayoutManager and the GridSpacingDecoration, so that the
     * decoration's column math agrees with the real layout.
     */
    int spanCount = 2; // 2 columns
    /**
     * The spacing passed to GridSpacingDecoration between cells.
     */
    int spacing = 10;

    public DashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView =  inflater.inflate(R.layout.fg_dashboard, container, false);

        // This must come after the inflate above, because loadCategories reads views through
        // rootView.
        loadCategories();


        return rootView;
    }
    public void loadCategories() {

        // The list is rebuilt on each call, and each item's index becomes its adapter position.
        categories = new ArrayList<>();

        final AppCompatTextView title = (AppCompatTextView) rootView.findViewById(R.id.textview);
        title.setText("Pro Features");
        // Fun Clocks is added first, so it is position 0 and matches case 0 below.
        CategoryItem category = new CategoryItem();
        category.setTitle("Fun Clocks");
        category.setIconResId(R.drawable.q2);
        categories.add(category);

        CategoryItem category2 = new CategoryItem();
        category2.setTitle("Face Clocks");
        category2.setIconResId(R.drawable.c0);
        categories.add(category2);

        CategoryItem category3 = new CategoryItem();
        category3.setTitle("Morning Clocks");
        category3.setIconResId(R.drawable.j7);
        categories.add(category3);

        CategoryItem category4 = new CategoryItem();
        category4.setTitle("Girl Clocks");
        category4.setIconResId(R.drawable.g8);
        categories.add(category4);



        freeRecyclerView= (RecyclerView)rootView.findViewById(R.id.freerv);
        freeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        // The decoration receives the same spanCount, so the cell spacing lines up with the two
        // columns.
        freeRecyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));

        DashboardAdapter adapter = new DashboardAdapter(getActivity(), categories);

        freeRecyclerView.setAdapter(adapter);

        // The listener reports the tapped adapter position, not a row and column. With two
        // columns, Morning Clocks sits in row 1, column 0, and arrives as position 2.
        freeRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getActivity(), freeRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // A position outside 0 to 3 matches no case, so the tap does nothing.
                        switch (position){
                            case 0:
                                // Fun Clocks
                                Intent intent = new Intent(getActivity(), AnalogThemes.class);
                                // Every extra's value is true, so only the key tells the cases
                                // apart.
                                intent.putExtra("fun",true);
                                startActivity(intent);
                                break;
                            case 1:
                                // Face Clocks
                                Intent intent2 = new Intent(getActivity(), ClocksList.class);
                                // Cases 1 to 3 all open ClocksList and differ only in the extra
                                // key they set.
                                intent2.putExtra("faceclock",true);
                                startActivity(intent2);
                                break;

                            case 2:
                                // MorningClocks
                                Intent intent3 = new Intent(getActivity(), ClocksList.class);
                                intent3.putExtra("morningclock",true);
                                startActivity(intent3);
                                break;

                            case 3:
                                // Girl Clocks
                                Intent intent4 = new Intent(getActivity(), ClocksList.class);
                                intent4.putExtra("girlclock",true);
                                startActivity(intent4);
                                break;
                        }
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                        // Long presses are ignored
                    }
                })
        );
    }


}
