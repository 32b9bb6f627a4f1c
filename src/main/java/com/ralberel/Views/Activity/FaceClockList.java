/*
 * Lists the faces stored in FaceClockStore and starts new ones. The add button checks read storage
 * permission and opens the image picker, and the picked URI is handed to EditFaceClock as a new
 * item. onResume reloads the list, so faces saved in the editor appear on return, and an empty
 * store shows the no-data text instead.
 */
package com.ralberel.Views.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import app.quarirel.SavedFacesAdapter;
import app.clock.storage.FaceClockStore;

import com.ralberel.Activeandroid.SaveFaceClock;
import com.ralberel.R;
import com.ralberel.Utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class FaceClockList extends AppCompatActivity {

    FloatingActionButton addThemeFab;

    RecyclerView recyclerView;
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    List<SaveFaceClock> savedFaces;
    AppCompatTextView noDataText;
    SavedFacesAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_face_clock_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        noDataText = (AppCompatTextView) findViewById(R.id.nodata);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        DividerItemDecoration dividerItem = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());

        recyclerView.addItemDecoration(dividerItem);
        recyclerView.setLayoutManager(layoutManager);
        savedFaces = new ArrayList<SaveFaceClock>();
        addThemeFab=(FloatingActionButton)findViewById(R.id.addtheme);
        addThemeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission it is requested with code 1 and the picker does not open on
                // this tap.
                if (PermissionUtils.arePermissionsGranted(FaceClockList.this, storagePermissions)) {
                    openImagePicker();
                } else {
                    PermissionUtils.requestPermissions(FaceClockList.this, 1, storagePermissions);
                }
            }
        });

         recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter is built from the whole store on every resume, so the list matches what
        // EditFaceClock last saved; the no-data view follows the count, so 0 records shows it and
        // 1 or more hides it.
        savedFaces = FaceClockStore.getAll(1);
        if (savedFaces.size() == 0) noDataText.setVisibility(View.VISIBLE);
         else  noDataText.setVisibility(View.GONE);
         adapter = new SavedFacesAdapter(this, savedFaces);

         recyclerView.setAdapter(adapter);
    }

    private int pickImageRequestCode = 2;
    /**
     * The same picker setup as in EditFaceClock: it opens only when storage is mounted, uses the
     * document picker with a persistable grant from KitKat on, offers local images only, and
     * returns under request code 2.
     */
    public void openImagePicker() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING)) {

            Intent intent;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
            } else {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            }

            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, "Edit Photo"), pickImageRequestCode);

        } else {
            Toast.makeText(this, "Something wrong, Pleas try again later", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        if (requestCode == pickImageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                // The read grant is persisted before launching the editor because the URI string
                // is passed on and stored with the face. NewItem set to true makes the editor's
                // apply insert a record rather than update one. Any exception here is printed and
                // no editor opens.
                try {
                    Uri imageUri = intent.getData();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        int takeFlags = intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;

                        getContentResolver().takePersistableUriPermission(imageUri, takeFlags);
                    }
                    Intent editIntent =new Intent(this,EditFaceClock.class);
                    editIntent.putExtra("imageUri", imageUri.toString());
                    editIntent.putExtra("NewItem", true);
                    startActivity(editIntent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }


}
