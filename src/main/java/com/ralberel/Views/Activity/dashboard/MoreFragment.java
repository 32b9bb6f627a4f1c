/*
 * Builds the "More Features" dashboard page: six tiles in a two-column grid for settings, rating,
 * a store search for more apps, sharing, a bug report and feedback. populateItems runs from
 * onCreateView and creates the SettingsStore handed to the rating dialog, then the item list,
 * adapter and touch listener on the freshly inflated view. Tile positions follow the add order,
 * and the click switch depends on that order. Most tiles start another activity, while rating goes
 * through RatingHelper.
 */
package com.ralberel.Views.Activity.dashboard;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;
import com.ralberel.Utils.DialogHelper;
import com.ralberel.Utils.GridSpacingDecoration;
import com.ralberel.Utils.RatingHelper;
import com.ralberel.Utils.RecyclerItemClickListener;
import com.ralberel.Views.Activity.SettingScreen;

import java.util.ArrayList;

import app.quarirel.DashboardAdapter;
import app.quarirel.model.CategoryItem;
import app.quarirel.prefs.SettingsStore;

public class MoreFragment extends Fragment {
    RecyclerView recyclerView;
    int spanCount = 2;
    /**
     * Created in populateItems and read only by the rating tile, so it exists once the view has
     * been built.
     */
    SettingsStore prefs;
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
        prefs = new SettingsStore(getActivity());
        items = new ArrayList<>();
        // Uses the same fg_dashboard layout as the other dashboard pages; only this label differs.
        AppCompatTextView labelTextview = (AppCompatTextView) rootView.findViewById(R.id.textview);
        labelTextview.setText("More Features");

        CategoryItem item = new CategoryItem();


        item.setTitle("Settings");
        item.setIconResId(R.drawable.setting);
        items.add(item);
        item = new CategoryItem();

        item.setTitle("Rate us");
        item.setIconResId(R.drawable.rateus);
        items.add(item);

        item = new CategoryItem();

        item.setTitle("More Apps");
        item.setIconResId(R.drawable.moreapp);
        items.add(item);

        item = new CategoryItem();

        item.setTitle("Share App");
        item.setIconResId(R.drawable.baseline_share_black_24);
        items.add(item);

        item = new CategoryItem();

        item.setTitle("Bug Report");
        item.setIconResId(R.drawable.bugicon);
        items.add(item);

        item = new CategoryItem();

        item.setTitle("Feedback");
        item.setIconResId(R.drawable.feedback);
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

                // Positions 0 to 5 match the add order: Settings, Rate us, More Apps, Share App,
                // Bug Report, Feedback. Moving a tile means moving its case here too.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(getActivity(), SettingScreen.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // Passes the store created in populateItems; what the dialog reads or
                        // writes there is up to RatingHelper.
                        RatingHelper.showRatingDialog(getActivity(), prefs);
                        break;
                    case 2:
                        // The market: URI is handed to ClockUtils.openStore rather than to
                        // startActivity, so handling the case where no store app can open it is
                        // left to that helper.
                        ClockUtils.openStore(getActivity(), new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:Example Publisher")));
                        break;
                    case 3:
                        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the
                        // target app each time instead of a saved default being used.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.putExtra(Intent.EXTRA_SUBJECT, "Clock On Display PRO");
                        share.putExtra(Intent.EXTRA_TEXT, "I just found this beautiful  App  \"Clock On Display PRO \" on Play Store- Download Free Now" + "\n " + "https://play.google.com/store/apps/details?id=com.ralberel");
                        startActivity(Intent.createChooser(share, "Share via"));

                        break;
                    case 4:
                        // bug report
                        try {
                            // ACTION_SENDTO with a bare mailto: URI limits the matching apps to
                            // email clients, while the recipient and subject travel as extras. If
                            // no app can handle it, startActivity throws ActivityNotFoundException
                            // and the alert is shown instead.
                            Intent intentfile = new Intent(Intent.ACTION_SENDTO);
                            intentfile.setData(Uri.parse("mailto:"));
                            intentfile.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-feedback.example"});
                            intentfile.putExtra(Intent.EXTRA_SUBJECT, "Clock On Display PRO Bug Report");
                            startActivity(intentfile);

                        } catch (ActivityNotFoundException e) {
                            DialogHelper.instance.showAlert(getActivity(), "Pleas install Gmail or other Email Apps");
                        }
                        break;
                    case 5:
                        // feedback
                        try {
                            // Same email flow as the bug report; only the subject line differs.
                            Intent intentfeed = new Intent(Intent.ACTION_SENDTO);
                            intentfeed.setData(Uri.parse("mailto:"));
                            intentfeed.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app-feedback.example"});
                            intentfeed.putExtra(Intent.EXTRA_SUBJECT, "Clock On Display PRO Feedback");
                            startActivity(intentfeed);

                        } catch (ActivityNotFoundException e) {
                            DialogHelper.instance.showAlert(getActivity(), "Pleas install Gmail or other Email Apps");
                        }
                        break;
                }
            }

            @Override
            public void onItemLongPress(View view, int position) {

            }
        }));


    }
}
