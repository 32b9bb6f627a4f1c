/*
 * Drives an in-app rating prompt backed by SettingsStore. checkLaunchCount counts launches under
 * "lanuchcount" and, while "alreadyrating" contains "0", opens the rating dialog once the count
 * reaches 4. In that dialog, four or five stars open the store page and one to three stars open a
 * feedback email form; with a network present, either path sets "alreadyrating" to "1", which
 * stops further prompts. showRatingDialog saves its SettingsStore in the static prefs field, which
 * showFeedbackDialog then uses, so the feedback form must be opened only after a rating dialog.
 */
package com.ralberel.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.quarirel.prefs.SettingsStore;

import com.ralberel.R;

public class RatingHelper {

    /**
     * Set by showRatingDialog and read by every listener here, including the feedback submit
     * button.
     */
    private static SettingsStore prefs;

    public static void checkLaunchCount(Context context) {
        SettingsStore store = new SettingsStore(context);
        // The stored count must be a decimal integer string for parseInt to accept it.
        int count =Integer.parseInt(store.get("lanuchcount"));
        String check = store.get("alreadyrating");
        // Example starting from a count of 0: launches one to four store 1, 2, 3 and 4. The fifth
        // launch sees 4 and shows the dialog without incrementing. The dialog keeps showing on
        // later launches until a star or the later button changes the stored values.
        if (check.contains("0")) {
            if (count >= 4) {
                showRatingDialog(context,store);
            } else {
                count ++;
                store.put("lanuchcount", String.valueOf(count));
            }
        }

    }


    public static void showFeedbackDialog(final Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.feedback_layout, null);

        dialogBuilder.setView(layout);

        final AlertDialog alertDialog = dialogBuilder.create();
        final AppCompatEditText feedback = layout.findViewById(R.id.feedback);

        AppCompatButton submit = layout.findViewById(R.id.submit);

        submit.setOnClickListener(view -> {
            boolean connected = ClockUtils.isNetworkAvailable(context);
            if(connected){
                prefs.put("alreadyrating", "1");
                alertDialog.dismiss();
                // The rating flag is set before the mail app opens, so it counts even if the user
                // discards the email.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setData(Uri.parse("mailto:")); // only email apps should handle this
                String[] email = {"feedback@clockapp.example"};
                i.putExtra(Intent.EXTRA_EMAIL, email);
                i.putExtra(Intent.EXTRA_SUBJECT, "Clock On Display PRO Rating Report");
                i.putExtra(Intent.EXTRA_TEXT, feedback.getText().toString());
                context.startActivity(i);
            }
            else {
                // Submitting while offline closes the form and leaves the rating flag unset.
                alertDialog.dismiss();
                DialogHelper.instance.showAlert(context, "Pleas check you have internet connection");

            }

        });
        alertDialog.show();

    }

    /**
     * Saves store in prefs for the listeners below and for showFeedbackDialog.
     */
    public static void showRatingDialog(final Context context, SettingsStore store) {
        prefs = store;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.apprating, null);

        dialogBuilder.setView(layout);

        AppCompatButton later = layout.findViewById(R.id.later);
        ImageView one= layout.findViewById(R.id.one);
        ImageView two= layout.findViewById(R.id.two);
        ImageView three= layout.findViewById(R.id.three);
        ImageView four= layout.findViewById(R.id.four);
        ImageView five= layout.findViewById(R.id.five);

        final AlertDialog alertDialog = dialogBuilder.create();
        five.setOnClickListener(view -> {
            boolean connected = ClockUtils.isNetworkAvailable(context);
            if(connected){
                // openStore shows an alert when no app handles the market: link, but the rating
                // flag is set in either case.
                ClockUtils.openStore(context, new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.ralberel")));
                prefs.put("alreadyrating", "1");
                alertDialog.dismiss();
            }
            else {
                // While offline nothing is stored and the count stays at 4 or more, so the next
                // checkLaunchCount shows the dialog again.
                alertDialog.dismiss();
                DialogHelper.instance.showAlert(context, "Pleas check you have internet connection");

            }

        });
        four.setOnClickListener(view -> {
            boolean connected = ClockUtils.isNetworkAvailable(context);
            if(connected){
                ClockUtils.openStore(context, new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "market://details?id=com.ralberel")));
                prefs.put("alreadyrating", "1");
                alertDialog.dismiss();
            }
            else {
                alertDialog.dismiss();
                DialogHelper.instance.showAlert(context, "Pleas check you have internet connection");

            }

        });
        // Three stars or fewer route to the feedback form instead of the store. The flag is set as
        // soon as the form opens, so closing it without sending still ends the prompts.
        three.setOnClickListener(view -> {
            boolean connected = ClockUtils.isNetworkAvailable(context);
            if(connected){
                showFeedbackDialog(context);
                prefs.put("alreadyrating", "1");
                alertDialog.dismiss();
            }
            else {
                alertDialog.dismiss();
                DialogHelper.instance.showAlert(context, "Pleas check you have internet connection");

            }

        });
        two.setOnClickListener(view -> {
            boolean connected = ClockUtils.isNetworkAvailable(context);
            if(connected){
                showFeedbackDialog(context);
                prefs.put("alreadyrating", "1");
                alertDialog.dismiss();
            }
            else {
                alertDialog.dismiss();
                DialogHelper.instance.showAlert(context, "Pleas check you have internet connection");

            }

        });
        one.setOnClickListener(view -> {
            boolean connected = ClockUtils.isNetworkAvailable(context);
            if(connected){
                showFeedbackDialog(context);
                prefs.put("alreadyrating", "1");
                alertDialog.dismiss();
            }
            else {
                alertDialog.dismiss();
                DialogHelper.instance.showAlert(context, "Pleas check you have internet connection");

            }

        });

        // Resets the count to 0, so the prompt returns on the fifth later launch.
        later.setOnClickListener(view -> {
            prefs.put("lanuchcount", "0");
            alertDialog.dismiss();
        });



        alertDialog.show();

    }


}
