/*
 * Shows a list of analog clock faces for one family chosen by a boolean extra and, on a tap, opens
 * the analog editor with the tapped row's index and the same family flags. onCreate sets the
 * layout and then calls loadClocks, which reads the extras, builds clockIds, and wires up the
 * RecyclerView, its adapter and its click listener.
 */
package com.ralberel.Views.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.quarirel.AnalogFaceAdapter;

import com.ralberel.R;
import com.ralberel.Utils.RecyclerItemClickListener;

import java.util.ArrayList;

public class ClocksList extends AppCompatActivity {

    Boolean faceMode = false, morningMode = false, girlMode = false;
    ArrayList<Integer> clockIds;
    AnalogFaceAdapter adapter;
    private Boolean proMode = false;

    public int getDrawableId(String name) {
        return (getResources().getIdentifier(name, "drawable", getPackageName()));
    }

    /**
     * Must run after setContentView, since it finds analogrv in the inflated layout.
     */
    private void loadClocks() {
        clockIds = new ArrayList<>();
        faceMode = getIntent().getBooleanExtra("faceclock", false);
        morningMode = getIntent().getBooleanExtra("morningclock", false);
        girlMode = getIntent().getBooleanExtra("girlclock", false);
        getIntent().getBooleanExtra("simple", false);
        proMode = getIntent().getBooleanExtra("proclock", false);
        // Only the first true flag among faceclock, girlclock and morningclock is used. Face mode
        // adds c0 to c10, which is eleven ids, and girl mode adds g0 to g9, which is ten. With
        // none set, clockIds stays empty.
        if (faceMode) {
            for (int i = 0; i <= 10; i++) {
                clockIds.add(getDrawableId("c" + i));
            }
        } else if (girlMode) {
            for (int i = 0; i <= 9; i++) {
                clockIds.add(getDrawableId("g" + i));
            }
        } else if (morningMode) {
            for (int i = 0; i <= 10; i++) {
                clockIds.add(getDrawableId("j" + i));
            }
        }

        RecyclerView analogRecyclerView = findViewById(R.id.analogrv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        analogRecyclerView.addItemDecoration(new DividerItemDecoration(analogRecyclerView.getContext(),
                manager.getOrientation()));
        analogRecyclerView.setLayoutManager(manager);
        // The adapter is built from the four mode flags, so it works out its own rows from them.
        adapter = new AnalogFaceAdapter(this, faceMode, morningMode, girlMode, proMode);
        analogRecyclerView.setAdapter(adapter);
        analogRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, analogRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(ClocksList.this, EditAnalog.class);
                        // Sends the row index rather than a drawable id, together with the family
                        // flags.
                        intent.putExtra("selecclock", position);
                        intent.putExtra("faceclock", faceMode);
                        // proclock is put only when true, so otherwise the editor finds the extra
                        // absent and falls back to its own default.
                        if (proMode) {
                            intent.putExtra("proclock", true);
                        }
                        intent.putExtra("morningclock", morningMode);
                        intent.putExtra("girlclock", girlMode);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_layout);
        loadClocks();
    }
}
