/*
 * Builds a vertical list of analog clock theme images, chosen by a boolean extra on the launching
 * intent, and opens the analog theme editor for the tapped image. onCreate reads the extras, fills
 * themeIds with drawable resource ids looked up by name, and hands that list to the adapter. The
 * click listener reads the same list by position, so the adapter rows and themeIds must stay in
 * step.
 */
package com.ralberel.Views.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import app.quarirel.AnalogThemeAdapter;

import com.ralberel.R;
import com.ralberel.Utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class AnalogThemes extends AppCompatActivity {

    Boolean blackMode = false, threeDMode = false, artMode = false;
    ArrayList<Integer> themeIds;
    AnalogThemeAdapter adapter;
    private Boolean funMode;

    /**
     * Looks up a drawable in this package by resource name; Android returns 0 when no drawable has
     * that name, so a missing image still adds an entry to the list.
     */
    public int getDrawableId(String name) {
        return (getResources().getIdentifier(name, "drawable", getPackageName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.purchase_layout);

        RecyclerView analogRecyclerView = findViewById(R.id.analogrv);
        themeIds = new ArrayList<>();
        funMode = getIntent().getBooleanExtra("fun", false);
        artMode = getIntent().getBooleanExtra("art", false);
        threeDMode = getIntent().getBooleanExtra("3dclock", false);
        blackMode = getIntent().getBooleanExtra("black", false);

        // Only the first true flag, in the order fun, art, 3dclock, black, is used, and with none
        // set themeIds stays empty and the list shows no rows. For example, fun mode loops i from
        // 0 to 11 and adds q0 through q11, which is twelve ids.
        if (funMode) {
            for (int i = 0; i <= 11; i++) {
                themeIds.add(getDrawableId("q" + i));
            }
        } else if (artMode) {
            for (int i = 0; i <= 14; i++) {
                themeIds.add(getDrawableId("z" + i));
            }
        } else if (threeDMode) {
            for (int i = 0; i <= 14; i++) {
                themeIds.add(getDrawableId("r" + i));
            }
        } else if (blackMode) {
            {
                // The bound is inclusive, so black mode adds four ids, l0 to l3.
                for (int i = 0; i <= 3; i++) {
                    themeIds.add(getDrawableId("l" + i));
                }
            }
        }

        analogRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, analogRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(AnalogThemes.this,
                                EditThemeAnalog.class);
                        // The extra named SelectedPosition carries the drawable id taken from
                        // themeIds, not the row index.
                        intent.putExtra("SelectedPosition", themeIds.get(position));
                        intent.putExtra("ShowAmoldScreen", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        analogRecyclerView.addItemDecoration(new DividerItemDecoration(analogRecyclerView.getContext(),
                manager.getOrientation()));

        analogRecyclerView.setLayoutManager(manager);
        adapter = new AnalogThemeAdapter(this, themeIds,funMode);
        analogRecyclerView.setAdapter(adapter);
    }
}
