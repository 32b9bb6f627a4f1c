/*
 * Shows a clock face preview built around an image whose URI comes from the launching intent. The
 * user can recolor the background, date and battery text through a floating button menu, swap the
 * image with the document picker, then save or update the face in FaceClockStore and enable it in
 * SettingsStore. onCreate calls initViews, which wires the views and listeners. It then calls
 * readIntent, which sets imageUri and loads the picture, before loadSavedFace looks up stored
 * colors by that URI. The current colors live in the views themselves, and readColors copies them
 * into dateColor, batteryColor and bgColor just before they are passed on or stored.
 */
package com.ralberel.Views.Activity;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.quarirel.NotificationAdapter;
import app.clock.storage.FaceClockStore;

import app.quarirel.prefs.SettingKeys;
import app.quarirel.prefs.SettingsStore;
import app.quarirel.model.NotificationItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.ralberel.Activeandroid.SaveFaceClock;
import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;
import com.ralberel.Utils.PermissionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditFaceClock extends AppCompatActivity implements View.OnClickListener {

   /**
    * Set from the "update" and "NewItem" intent extras, both false when absent; apply inserts a
    * record when isNewItem is true and otherwise updates only when isUpdate is true.
    */
   public Boolean isUpdate;
   public Boolean isNewItem;
    FloatingActionButton selectImageFab;
    private AppCompatButton applyButton;
    ImageView clockBackground;
    TextView batteryText;
    FloatingActionButton fab;
    FloatingActionButton amoledFab;
    LinearLayout fabLayoutSecond;
    LinearLayout fabLayoutThird;
    FloatingActionButton dateColorFab;
    LinearLayout fabLayoutFirst;
    FloatingActionButton bgColorFab;
    FloatingActionButton batteryColorFab;
    TextView dateText;
    View bgOverlay;
    private ImageView batteryIcon;
    TextView memoText;
    View clockContainer;
    private View cardView;
    RecyclerView recyclerView;
    /**
     * The URI the screen was opened with; unlike imageUri it is not reassigned when a new image is
     * picked, so an update can still find the stored record by its old URI.
     */
    Uri originalUri;
    /**
     * Snapshots filled by readColors just before the colors are sent to another screen or stored.
     */
    private int dateColor, batteryColor, bgColor;
    NotificationAdapter shareAdapter;
    /**
     * Backs shareAdapter; initShareItems fills it once with three icon entries, shown as a
     * horizontal row inside the card.
     */
    ArrayList<NotificationItem> shareItems;
    NotificationItem shareItem;
 /**
  * True while the small buttons are expanded; the main fab toggles on it, and the collapse
  * animation listener checks it before hiding the layouts.
  */
 boolean isFabMenuOpen = false;
    SettingsStore settings;
    /**
     * Request code that onActivityResult matches to recognise the picker result; storage
     * permission requests use 1 instead.
     */
    private int pickImageRequestCode = 2;
    private String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request full screen width & height
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.show_analog);
        initViews();
    }

    private void initViews() {

        cardView = findViewById(R.id.cardview);
        settings = new SettingsStore(this);
        applyButton = (AppCompatButton) findViewById(R.id.apply);
        fabLayoutSecond = (LinearLayout) findViewById(R.id.fabLayout2);
        fabLayoutThird = (LinearLayout) findViewById(R.id.fabLayout3);
        fabLayoutFirst = (LinearLayout) findViewById(R.id.fabLayout1);
        memoText = (TextView) cardView.findViewById(R.id.memotext);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        dateColorFab = (FloatingActionButton) findViewById(R.id.changedatecolor);
        bgColorFab = (FloatingActionButton) findViewById(R.id.changebgcolor);
        batteryColorFab = (FloatingActionButton) findViewById(R.id.changebatrycolor);
        bgOverlay = findViewById(R.id.fabBGLayout);
        clockContainer = cardView.findViewById(R.id.mainlv);
        amoledFab = (FloatingActionButton) findViewById(R.id.viewamoled);
        dateText = (TextView) cardView.findViewById(R.id.date);
        batteryText = (TextView) cardView.findViewById(R.id.batrytxt);
        batteryIcon = (ImageView) cardView.findViewById(R.id.batryimg);
        selectImageFab = (FloatingActionButton) findViewById(R.id.selectimg);
        clockBackground = (ImageView) cardView.findViewById(R.id.clockbg);
        setListener();

        recyclerView = (RecyclerView) cardView.findViewById(R.id.rv);

        shareItems = new ArrayList<NotificationItem>();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        shareAdapter = new NotificationAdapter(this, shareItems);
        recyclerView.setAdapter(shareAdapter);

        initShareItems();
        ClockUtils.showDate(dateText);

        // The battery level is read only here, so the preview shows its value at creation, for
        // example 57 becomes "57%".
        batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this)) + "%");


        // readIntent has to run before loadSavedFace, which reads imageUri to look up the stored
        // face.
        readIntent();

        loadSavedFace();


    }

    private void setListener() {
        applyButton.setOnClickListener(this);
        fab.setOnClickListener(this);
        batteryColorFab.setOnClickListener(this);
        dateColorFab.setOnClickListener(this);
        bgColorFab.setOnClickListener(this);
        bgOverlay.setOnClickListener(this);
        amoledFab.setOnClickListener(this);
selectImageFab.setOnClickListener(this);
    }

    List<SaveFaceClock> savedFaces;

    /**
     * Only the first matching record is applied. Its battery color goes on both the text and the
     * icon tint so the two match, and the memo view is shown only for a non-empty memo, otherwise
     * it keeps its layout visibility.
     */
    private void loadSavedFace() {
        savedFaces = FaceClockStore.getByUri(1, imageUri.toString());
        if (savedFaces.size() > 0) {
            clockContainer.setBackgroundColor(savedFaces.get(0).BackgroundColor);
            batteryText.setTextColor(savedFaces.get(0).BattryColor);
            dateText.setTextColor(savedFaces.get(0).DateColor);

            ImageViewCompat.setImageTintList(batteryIcon, ColorStateList.valueOf(savedFaces.get(0).BattryColor));
            if (!savedFaces.get(0).MemoText.isEmpty()){
                memoText.setVisibility(View.VISIBLE);
                memoText.setText(savedFaces.get(0).MemoText);}
        }
    }

    /**
     * imageUri and originalUri start as the same parsed URI; without the extra both keep their
     * initial null. The image picker button is always made visible and the image is loaded right
     * away.
     */
    private void readIntent() {
        if (getIntent().getStringExtra("imageUri") != null)
            imageUri = originalUri=Uri.parse(getIntent().getStringExtra("imageUri"));
        isNewItem = getIntent().getBooleanExtra("NewItem", false);
        isUpdate = getIntent().getBooleanExtra("update", false);

        selectImageFab.setVisibility(View.VISIBLE);
        loadImage();
    }

    private void initShareItems() {

        shareItem = new NotificationItem();
        shareItem.setIconRes(R.drawable.whatsapp);
        shareItems.add(shareItem);
        shareItem = new NotificationItem();
        shareItem.setIconRes(R.drawable.fb);
        shareItems.add(shareItem);
        shareItem = new NotificationItem();
        shareItem.setIconRes(R.drawable.insta);
        shareItems.add(shareItem);


    }

    /**
     * Controls are told apart by view id; the three color buttons open ClockUtils' picker on
     * different target views and then close the menu.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.viewamoled:

                // Colors are read first so the AMOLED preview gets the values currently on screen,
                // along with the image URI and the memo text.
                intent =new Intent(this, SelectAmoltdAnalog.class);
                readColors();
                intent.putExtra("datetextColor", dateColor);
                intent.putExtra("batrycolor", batteryColor);
                intent.putExtra("Mainbgcolor", bgColor);
                intent.putExtra("proclock",true);
                intent.putExtra("SelectedPos",1);
                if (imageUri!=null) intent.putExtra("imageUri", imageUri.toString());
                intent.putExtra("memotext",memoText.getText().toString());

                startActivity(intent);
                break;
            // A new face is inserted with an empty memo; an existing one is updated with both the
            // new imageUri and the originalUri it was opened with, so a face whose image was
            // swapped is still matched. With neither flag set nothing is stored, but the settings
            // below are still written.
            case R.id.apply:
                readColors();
                if (isNewItem)
                    FaceClockStore.save(1, bgColor, dateColor, batteryColor, 0, "", imageUri);
                else   if (isUpdate) {
                    FaceClockStore.update(1, bgColor, dateColor, batteryColor, 0, imageUri.toString(),originalUri.toString());


                }
                // These keys switch the active clock to this face and point it at imageUri; every
                // value is stored as a string.
                settings.put(SettingKeys.CLOCK_ENABLED, "1");
                settings.put(SettingKeys.CLOCK_TYPE, "9");
                settings.put(SettingKeys.SELECTED_POSITION, "1");
                settings.put(SettingKeys.PRO_CLOCK, "1");
                settings.put(SettingKeys.FACE_CLOCK_ENABLED, "1");
                settings.put(SettingKeys.FACE_IMAGE_URI, imageUri.toString());

                Toast.makeText(this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
                break;

            case R.id.selectimg:
                // The picker opens only when read storage permission is held; otherwise the
                // permission is requested with code 1 and nothing else happens on this tap.
                if (PermissionUtils.arePermissionsGranted(this, storagePermissions)) {
                    openImagePicker();
                } else {
                    PermissionUtils.requestPermissions(this, 1, storagePermissions);
                }


                break;

            case R.id.changebgcolor:
                ClockUtils.showColorPicker(this, clockContainer, dateText, false, batteryIcon, false);
                collapseFabMenu();
                break;
            case R.id.changebatrycolor:
                ClockUtils.showColorPicker(this, cardView, batteryText, false, batteryIcon, true);
                collapseFabMenu();
                break;
            case R.id.changedatecolor:
                ClockUtils.showColorPicker(this, cardView, dateText, true, batteryIcon, false);
                collapseFabMenu();
                break;

            // The same fab both opens and closes the menu, while a tap on the overlay only closes
            // it.
            case R.id.fab:
                if (!isFabMenuOpen)
                    expandFabMenu();
                else collapseFabMenu();
                break;
            case R.id.fabBGLayout:
                collapseFabMenu();
                break;

            default:
                break;
        }


    }
    private void readColors() {
        dateColor = dateText.getCurrentTextColor();
        batteryColor = batteryText.getCurrentTextColor();
        Drawable backgroundDrawable = clockContainer.getBackground();
        // Only a ColorDrawable exposes a single color; any other background leaves bgColor at its
        // previous value, which is 0, fully transparent black as 0xAARRGGBB, if it was never read
        // before.
        if (backgroundDrawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) backgroundDrawable;
            bgColor = colorDrawable.getColor(); // A single color value in the form 0xAARRGGBB.
        }

    }
    /**
     * The layouts and overlay are made visible before animating so the slide is seen; the fab
     * turns half a turn and each layout moves up by its own dimension resource.
     */
    private void expandFabMenu() {


        isFabMenuOpen = true;
        fabLayoutSecond.setVisibility(View.VISIBLE);
        fabLayoutThird.setVisibility(View.VISIBLE);
        fabLayoutFirst.setVisibility(View.VISIBLE);
        bgOverlay.setVisibility(View.VISIBLE);
        fab.animate().rotationBy(180);
        fabLayoutSecond.animate().translationY(-getResources().getDimension(R.dimen.standard_100));
        fabLayoutThird.animate().translationY(-getResources().getDimension(R.dimen.standard_145));
        fabLayoutFirst.animate().translationY(-getResources().getDimension(R.dimen.standard_55));

    }

    /**
     * The overlay hides at once, but the layouts are hidden only when the third one's slide back
     * ends, so they stay visible while moving.
     */
    private void collapseFabMenu() {
        isFabMenuOpen = false;
        bgOverlay.setVisibility(View.GONE);
        fab.animate().rotationBy(-180);
        fabLayoutSecond.animate().translationY(0);
        fabLayoutFirst.animate().translationY(0);
        // A listener set on a ViewPropertyAnimator stays in place for later animations of that
        // view, so it also fires after expandFabMenu's slide; the isFabMenuOpen check stops it
        // hiding the menu then, or when the menu is reopened before this slide ends.
        fabLayoutThird.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isFabMenuOpen) {
                    fabLayoutSecond.setVisibility(View.GONE);
                    fabLayoutThird.setVisibility(View.GONE);
                    fabLayoutFirst.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * The storage state must be MEDIA_MOUNTED, otherwise only a toast is shown. From KitKat on,
     * ACTION_OPEN_DOCUMENT with the persistable grant flag lets onActivityResult keep access to
     * the picked URI; older versions use ACTION_GET_CONTENT.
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

            // Only images on the device are offered, through a chooser, and the result returns
            // under pickImageRequestCode.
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

                // The picked URI replaces imageUri but not originalUri, so apply can still update
                // the record opened with the old image.
                imageUri = intent.getData();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Masking the returned flags keeps only the read grant, the one that is
                    // persisted.
                    int takeFlags = intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;

                    // Keep read access to the picked image after a restart
                    getContentResolver().takePersistableUriPermission(imageUri, takeFlags);
                }
                loadImage();
            }
        }

    }

    /**
     * Current image of the face: set by readIntent, replaced by each picked image, and used as the
     * key to look up, save and enable the face.
     */
    Uri imageUri;

    /**
     * The full bitmap is decoded through MediaStore on the calling thread; Glide then scales it to
     * 500 by 500 with a center crop and clips it to a circle in clockBackground. If reading fails
     * the IOException is printed and the previous image stays.
     */
    private void loadImage() {

        RequestOptions options =new RequestOptions().override(500,500).centerCrop();
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            Glide.with(this)
                    .load(bitmapDrawable)
                    .apply(options)
                    .apply(RequestOptions.circleCropTransform())
                    .into(clockBackground);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
