/*
 * Tests photo clock faces from picking an image through to showing it on the always-on screen.
 * image registers a content URI that serves fixed PNG bytes. pick walks an activity through the
 * storage permission request and the image chooser and hands that URI back. assertPictureShown
 * waits for the asynchronous load into clockbg. Photo faces are stored under face type 1 and
 * looked up by image URI, and each test follows one record from the list or editor, through apply,
 * to the screen that displays it.
 */
package com.ralberel.Views.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.Host;
import com.ralberel.R;
import com.ralberel.Services.AmoldDisplayService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Base64;

import app.clock.storage.FaceClockStore;
import app.quarirel.prefs.SettingKeys;

public class PhotoFacesTest extends Host {

    static Uri image(String name) {
        // The name suffix only keeps the URIs apart.
        Uri uri = Uri.parse("content://media/external/images/media/" + name);
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // The supplier builds a new stream for every open, so the image can be read any number of
        // times.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /**
     * The first click happens without the permission and must only request it. The second click,
     * after the grant and with storage mounted, must start the chooser. The result is delivered
     * against the chooser intent, which is the way the activity receives it.
     */
    static void pick(Activity screen, int button, Uri picked) {
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(button).performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(button).performClick();
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        Intent picker = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Expects request code 2 and a single-image open-document picker. getBooleanExtra is given
        // a default of true, so reading false proves the extra was set explicitly.
        assertEquals("2 " + Intent.ACTION_OPEN_DOCUMENT + " image/* false", chooser.requestCode + " " + picker.getAction() + " " + picker.getType()
                + " " + picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Glide loads the picture off the main thread; waits up to two seconds for it in clockbg. */
    static void assertPictureShown(View screen) throws InterruptedException {
        ImageView picture = screen.findViewById(R.id.clockbg);
        // Up to 100 tries of 20 ms each; idle(0) on each pass lets the main-thread work posted by
        // the load run.
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertNotNull(picture.getDrawable());
    }

    @Test
    public void aPictureAddedFromTheEmptyListIsSavedAppliedAndListedForUpdate() throws Exception {
        // A type-3 record at position 1 must not count as a photo face, so the list still shows
        // its no-data notice.
        FaceClockStore.insert(3, 1, 0, 0, 0, 0, "", null);
        FaceClockList empty = Robolectric.buildActivity(FaceClockList.class).setup().get();
        assertEquals(0, empty.findViewById(R.id.nodata).getVisibility());
        Uri picked = image("7");
        pick(empty, R.id.addtheme, picked);
        Intent next = shadowOf(empty).getNextStartedActivity();
        // A fresh pick opens the editor with the URI as a string and NewItem set to true.
        assertEquals(EditFaceClock.class.getName() + " " + picked + " true", next.getComponent().getClassName() + " "
                + next.getStringExtra("imageUri") + " " + next.getBooleanExtra("NewItem", false));

        EditFaceClock edit = Robolectric.buildActivity(EditFaceClock.class, next).setup().get();
        assertPictureShown(edit.getWindow().getDecorView());
        // Accepting the background picker's default turns the background white, -1, which the
        // stored record then shows.
        edit.findViewById(R.id.changebgcolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        edit.findViewById(R.id.apply).performClick();
        assertEquals(-1, FaceClockStore.getByUri(1, picked.toString()).get(0).BackgroundColor);
        // Apply sets clock type 9 and stores the image URI in settings.
        assertEquals("9 " + picked, settings().get(SettingKeys.CLOCK_TYPE) + " " + settings().get(SettingKeys.FACE_IMAGE_URI));
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());

        FaceClockList list = Robolectric.buildActivity(FaceClockList.class).setup().get();
        // Now that a type-1 record exists, the notice is gone (8) and the list has exactly one
        // row.
        assertEquals(8, list.findViewById(R.id.nodata).getVisibility());
        RecyclerView rows = list.findViewById(R.id.rv);
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(rows, 0);
        idle(0);
        // Tapping the row reopens the editor in update mode for the same URI.
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(EditFaceClock.class.getName() + " " + picked + " true", next.getComponent().getClassName() + " "
                + next.getStringExtra("imageUri") + " " + next.getBooleanExtra("update", false));

        // A row created earlier and bound again shows its own picture.
        FaceClockStore.save(1, 0, 0, 0, 0, "", image("8"));
        rows = Robolectric.buildActivity(FaceClockList.class).setup().get().findViewById(R.id.rv);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // The holder for row 0 is created first, but a different holder is bound to row 1 before
        // it. This catches a binding that shows the last row bound instead of the holder's own
        // position.
        RecyclerView.ViewHolder earlier = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(adapter.createViewHolder(rows, 1), 1);
        adapter.bindViewHolder(earlier, 0);
        assertPictureShown(earlier.itemView);
    }

    @Test
    public void aSavedFaceOpensWithItsColoursAndApplyMovesItToTheOtherPicture() throws Exception {
        Uri old = image("2"), other = image("3");
        FaceClockStore.save(1, 0xFF112233, 0xFF445566, 0xFF778899, 0, "", old);
        // Opening with update set loads the record for this URI, so its stored background shows
        // straight away.
        EditFaceClock edit = Robolectric.buildActivity(EditFaceClock.class, new Intent().putExtra("imageUri", old.toString()).putExtra("update", true)).setup().get();
        assertEquals(0xFF112233, ((ColorDrawable) edit.findViewById(R.id.mainlv).getBackground()).getColor());
        pick(edit, R.id.selectimg, other);
        edit.findViewById(R.id.apply).performClick();
        // Apply moves the record: nothing is left under the old URI, and the colours travel with
        // it to the new one.
        assertEquals(0, FaceClockStore.getByUri(1, old.toString()).size());
        assertEquals(0xFF445566, FaceClockStore.getByUri(1, other.toString()).get(0).DateColor);
        assertEquals(other.toString(), settings().get(SettingKeys.FACE_IMAGE_URI));

        edit.findViewById(R.id.viewamoled).performClick();
        Intent preview = shadowOf(edit).getNextStartedActivity();
        // The preview gets the new URI, the proclock flag and the battery colour as an int.
        assertEquals(SelectAmoltdAnalog.class.getName() + " " + other + " true " + 0xFF778899, preview.getComponent().getClassName() + " "
                + preview.getStringExtra("imageUri") + " " + preview.getBooleanExtra("proclock", false) + " " + preview.getIntExtra("batrycolor", 0));

        // The preview draws the ring face clock1 over the picture, which shows through its middle.
        Activity shown = Robolectric.buildActivity(SelectAmoltdAnalog.class, preview).setup().get();
        assertPictureShown(shown.getWindow().getDecorView());
        Bitmap face = BitmapFactory.decodeResource(shown.getResources(), R.drawable.clock1);
        // Both checks read the decoded clock1 resource, not the screen: alpha 0 at the centre and
        // 255 two pixels in from the left edge at mid-height.
        assertEquals(0, Color.alpha(face.getPixel(face.getWidth() / 2, face.getHeight() / 2)));
        assertEquals(255, Color.alpha(face.getPixel(2, face.getHeight() / 2)));
    }

    @Test
    public void anAppliedPhotoFaceShowsWithItsColoursWhenTheScreenTurnsOff() throws Exception {
        Uri picked = image("5");
        FaceClockStore.save(1, 0xFF112233, 0xFF445566, 0xFF778899, 0, "", picked);
        EditFaceClock edit = Robolectric.buildActivity(EditFaceClock.class, new Intent().putExtra("imageUri", picked.toString()).putExtra("update", true)).setup().get();
        edit.findViewById(R.id.changebgcolor).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        edit.findViewById(R.id.apply).performClick();

        // With these settings the screen-off broadcast below leads the service to start the clock
        // activity.
        settings().put(SettingKeys.ENABLED, "1");
        settings().put(SettingKeys.MIN_BATTERY_LEVEL, "0");
        settings().put(SettingKeys.SHOW_ALWAYS, "1");
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is sticky, so a receiver registered after this line still gets the level
        // of 50 out of 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The service is created and started before the screen turns off, so it is already running
        // when the broadcast is sent.
        Robolectric.buildService(AmoldDisplayService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(500);
        // The activity is started outside any activity, so it is read from the application's
        // shadow.
        Intent clock = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectAmoltdAnalog.class.getName(), clock.getComponent().getClassName());

        Activity shown = Robolectric.buildActivity(SelectAmoltdAnalog.class, clock).setup().get();
        assertPictureShown(shown.getWindow().getDecorView());
        // AnalogClock keeps its face drawable in a private field; reading it by reflection lets
        // the resource it came from be compared with clock1.
        Field face = AnalogClock.class.getDeclaredField("face");
        face.setAccessible(true);
        assertEquals(R.drawable.clock1, shadowOf((Drawable) face.get(shown.findViewById(R.id.analogClock))).getCreatedFromResId());
        // The background, -1, comes from the picker accepted before apply; the date and battery
        // colours come from the saved record.
        assertEquals(-1, ((ColorDrawable) shown.findViewById(R.id.mainlv).getBackground()).getColor());
        assertEquals(0xFF445566, ((TextView) shown.findViewById(R.id.date)).getCurrentTextColor());
        assertEquals(0xFF778899, ((TextView) shown.findViewById(R.id.batrytxt)).getCurrentTextColor());
    }
}
