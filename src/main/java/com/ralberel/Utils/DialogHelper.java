/*
 * Builds the app's modal dialogs: a grid of four fixed category entries with cancel and exit
 * actions, a one-button alert, and a memo editor that reads and writes memo text through
 * FaceClockStore. Each dialog inflates its layout into the shared static dialogView, so that field
 * refers only to the most recently built dialog. showThemePicker is static, while the alert and
 * memo editor are reached through the shared instance. Every dialog is made non-cancelable, so
 * only its own buttons close it.
 */
package com.ralberel.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.quarirel.StoreLinksAdapter;
import app.quarirel.model.CategoryItem;
import app.clock.storage.FaceClockStore;

import com.ralberel.R;

import java.util.ArrayList;

public class DialogHelper {
    private static View dialogView;

    /**
     * Shared instance that other helpers use for showAlert.
     */
    public static DialogHelper instance = new DialogHelper();
    /**
     * Grid setup for the theme picker: two columns, with 10 pixels of spacing passed to
     * GridSpacingDecoration.
     */
    static int columns=2;
    static int spacing=10;
    static RecyclerView recyclerView;
    private static ArrayList<CategoryItem> items;
    /**
     * The context must be an Activity, because exit casts it to Activity in order to finish it.
     */
    public static void showThemePicker(final Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.addialog, null);
        dialogBuilder.setView(dialogView);

        recyclerView = dialogView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
        // With includeEdge set to true, spacing is also added on the outer edges. Decorations do
        // not pile up across calls, because each call inflates a new RecyclerView.
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(columns, spacing, true);
        recyclerView.addItemDecoration(itemDecoration);
        // The list is rebuilt on every call, and entries fill the two columns row by row in the
        // order they are added.
        items = new ArrayList<>();

        CategoryItem link = new CategoryItem();
        link.setTitle("Aqua Themes");
        link.setIconResId(R.drawable.themelogo);
        items.add(link);

        link = new CategoryItem();
        link.setTitle("Digital Clock Display");
        link.setIconResId(R.drawable.photoamoled);
        items.add(link);

        link = new CategoryItem();
        link.setTitle("Photo Clock Display");
        link.setIconResId(R.drawable.photoamoled);
        items.add(link);

        link = new CategoryItem();
        link.setTitle("Other Apps");
        link.setIconResId(R.drawable.moreapp);
        items.add(link);


        StoreLinksAdapter adapter = new StoreLinksAdapter(context,items);
        recyclerView.setAdapter(adapter);
        AppCompatTextView cancel = dialogView.findViewById(R.id.cancel);
        AppCompatTextView exit = dialogView.findViewById(R.id.exit);
        AppCompatButton save = dialogView.findViewById(R.id.save);

        // The dialog is created before the listeners so that they can capture it and dismiss it.
        AlertDialog dialog =dialogBuilder.create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Closes the dialog and then finishes the hosting Activity.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();

            }
        });




        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing for a null context. Otherwise the context is cast to Activity, so it must be
     * one, and the alert is skipped while that Activity is finishing, so no dialog is attached to
     * a window that is going away.
     */
    public void showAlert(Context context,String message) {
        if(context!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.Theme_AppCompat_Dialog_Alert);
            builder.setMessage(message);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setCancelable(false);
            if(!((Activity)context).isFinishing()) {
                builder.show();
            }
        }
    }

    /**
     * Edits the memo stored under faceType and position, and mirrors the result into text. text is
     * hidden after a delete and shown after a save.
     */
    public   void showMemoEditor(final Context context, final int position, final int faceType, final TextView text) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.save_memotext, null);
        dialogBuilder.setView(dialogView);

        Button dismiss = (AppCompatButton) dialogView.findViewById(R.id.dismiss);
        Button delete = (AppCompatButton) dialogView.findViewById(R.id.delete);
        Button save = (AppCompatButton) dialogView.findViewById(R.id.save);

        final AppCompatEditText memotext = (AppCompatEditText) dialogView.findViewById(R.id.memotext);
        final AlertDialog dialog = dialogBuilder.create();
        // Prefills the editor with the label's current text and places the cursor at its end.
        memotext.setText(text.getText().toString());
        memotext.setSelection(text.getText().length());
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete does nothing when the editor is already empty. Otherwise the stored memo
                // is overwritten with an empty string rather than removed, and the label is
                // hidden.
                if (memotext.getText().length() > 0) {
                    FaceClockStore.updateMemoText(faceType, position, "");
                    memotext.setText("");
                    text.setText("");
                    text.setVisibility(View.GONE);
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a new entry when none exists for this face type and position. Otherwise only the
                // text of the existing entry is replaced.
                if (FaceClockStore.load(faceType, position).size() == 0) {
                    // All other arguments are fixed defaults for a new entry; only the memo text
                    // comes from the editor.
                    FaceClockStore.insert(faceType, position, -16119286, Color.WHITE, Color.WHITE, 0, memotext.getText().toString(),null);
                }
                else {
                    FaceClockStore.updateMemoText(faceType, position,memotext.getText().toString());
                }
                // The label is made visible even when the saved text is empty.
                text.setVisibility(View.VISIBLE);
                text.setText(memotext.getText().toString());
                dialog.dismiss();
                Toast.makeText(context,"Your memo text successfully saved",Toast.LENGTH_LONG).show();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

}
