/*
 * Builds the "Pro Clock Series" dashboard page: three tiles in a two-column grid, each opening a
 * clock list screen with a boolean extra set. populateItems runs from onCreateView and sets the
 * shared layout's label, then the list, adapter and touch listener on the freshly inflated view.
 * The order in which tiles are added fixes the positions matched in the click switch.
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

import com.ralberel.R;
import com.ralberel.Utils.GridSpacingDecoration;
import com.ralberel.Utils.RecyclerItemClickListener;
import com.ralberel.Views.Activity.AnalogThemes;
import com.ralberel.Views.Activity.ClocksList;

import java.util.ArrayList;

import app.quarirel.DashboardAdapter;
import app.quarirel.model.CategoryItem;

public class ProClocksFragment extends Fragment {
    RecyclerView recyclerView;
    int spanCount = 2;
    /**
     * Passed to GridSpacingDecoration together with spanCount, the same values the other dashboard
     * pages use.
     */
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
        AppCompatTextView labelTextview = (AppCompatTextView) rootView.findViewById(R.id.textview);
        // Overwrites the label of the shared fg_dashboard layout so this page reads differently
        // from the others that inflate it.
        labelTextview.setText("Pro Clock Series");
        CategoryItem item = new CategoryItem();


        item.setTitle("Gold Clocks");
        item.setIconResId(R.drawable.analogclocks);
        items.add(item);
        item = new CategoryItem();

        item.setTitle("3D Clocks");
        item.setIconResId(R.drawable.r0);
        items.add(item);

        item = new CategoryItem();

        item.setTitle("Themes Clocks");
        item.setIconResId(R.drawable.z0);
        items.add(item);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.freerv);
        final RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, true));
        DashboardAdapter adapter = new DashboardAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // 0 Gold Clocks, 1 3D Clocks, 2 Themes Clocks, following the add order; a position
                // with no case does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), ClocksList.class);
                        // Same ClocksList as the Clocks tile in ClocksFragment; the "proclock"
                        // extra in place of "simple" is what differs.
                        intent.putExtra("proclock", true);
                        startActivity(intent);
                        break;
                    case 1:
                        // AnalogThemes serves both the 3D and themes tiles here, as well as black
                        // clocks in ClocksFragment; only the boolean extra set to true tells them
                        // apart.
                        Intent intent2 = new Intent(getActivity(), AnalogThemes.class);
                        intent2.putExtra("3dclock", true);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(getActivity(), AnalogThemes.class);
                        intent3.putExtra("art", true);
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
