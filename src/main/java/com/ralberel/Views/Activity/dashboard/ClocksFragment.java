/*
 * Builds the dashboard page of clock categories: three tiles in a two-column grid, each opening a
 * clock list screen. populateItems runs from onCreateView, so each time the view is inflated it
 * fills a new list, adapter and touch listener on that fresh view. The order in which tiles are
 * added fixes the position numbers the click switch relies on.
 */
package com.ralberel.Views.Activity.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.R;
import com.ralberel.Utils.GridSpacingDecoration;
import com.ralberel.Utils.RecyclerItemClickListener;
import com.ralberel.Views.Activity.AnalogThemes;
import com.ralberel.Views.Activity.ClocksList;
import com.ralberel.Views.Activity.FaceClockList;

import java.util.ArrayList;

import app.quarirel.DashboardAdapter;
import app.quarirel.model.CategoryItem;

public class ClocksFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Column count, passed to both the grid layout manager and the spacing decoration so the gaps
     * line up with the columns.
     */
    int spanCount = 2;

    int spacing = 10;
    View rootView;
    private ArrayList<CategoryItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fg_dashboard, container,
                false);

        populateItems();
        return rootView;
    }

    public void populateItems() {
        items = new ArrayList<>();
        // Each tile gets its own CategoryItem; reusing one object would leave the list holding
        // three references to the last title and icon.
        CategoryItem item = new CategoryItem();


        item.setTitle("Clocks");
        item.setIconResId(R.drawable.clock);
        items.add(item);
        item = new CategoryItem();

        item.setTitle("Black Clocks");
        item.setIconResId(R.drawable.l0);
        items.add(item);

        item = new CategoryItem();

        item.setTitle("My Face Clock");
        item.setIconResId(R.drawable.c7);
        items.add(item);


        // MoreFragment and ProClocksFragment inflate the same fg_dashboard layout and set its
        // label text; this page leaves the label as inflated.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.freerv);
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        DashboardAdapter adapter = new DashboardAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Positions follow the add order above: 0 Clocks, 1 Black Clocks, 2 My Face Clock.
                // Adding or reordering tiles means changing this switch as well, and a position
                // with no case does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), ClocksList.class);
                        // ClocksList and AnalogThemes are also started from ProClocksFragment with
                        // other boolean extras, so the extra key is what tells these entries
                        // apart.
                        intent.putExtra("simple", true);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(getActivity(), AnalogThemes.class);
                        intent2.putExtra("black", true);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(getActivity(), FaceClockList.class);
                        startActivity(intent3);
                        break;

                }
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));




    }
}
