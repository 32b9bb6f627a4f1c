/*
 * Builds the activity named by the screen system property, lets the paused main looper run for
 * three simulated seconds, then prints visible texts, any showing dialog and the next started
 * activity, and renders the window as a PNG. It has no assertions, so it only reports what a
 * screen shows. print walks a view tree depth first and serves both the window and the dialog. The
 * dialog is drawn centred onto the same canvas as the window.
 */
package com.ralberel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its Android host: `mvn -q test -Dtest=Start [-Dscreen=DashBoard]`.
 * Prints the screen's texts, an open dialog and the next started activity; saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String screen = System.getProperty("screen", "Splash");
        // The name is resolved under com.ralberel.Views.Activity. An unknown name throws
        // ClassNotFoundException, and the cast is not checked at this point.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName("com.ralberel.Views.Activity." + screen);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Advancing the main looper by three seconds runs any delayed posts scheduled in that span
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Activity: " + activity.getClass().getSimpleName());
        View window = activity.getWindow().getDecorView();
        print(window);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is printed and drawn; a dismissed latest dialog
        // counts as none.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("Dialog:");
            print(dialogView);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started: " + (next == null ? "none" : next));

        // Sizes are clamped to at least 1 because Bitmap.createBitmap rejects a zero width or
        // height, which a window that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        if (dialogView != null) {
            // The canvas is shifted by half the size difference so the dialog lands centred; e.g.
            // a 480-wide window and a 400-wide dialog give a 40 pixel offset.
            canvas.translate((window.getWidth() - dialogView.getWidth()) / 2f, (window.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
