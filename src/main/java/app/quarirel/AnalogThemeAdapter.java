/*
 * Feeds a RecyclerView of analog clock previews, one row per face drawable id in drawableIds,
 * which also sets the row count. The holder reads isFun once, when it is created, to recolour its
 * row, and onBindViewHolder reads it again to pick black or white hands, so rows and hands agree
 * only while the flag stays unchanged. Each bind also refreshes the date and battery readout
 * through ClockUtils.
 */
package app.quarirel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;

import java.util.ArrayList;

/**
 * Previews analog themes, one row per face drawable id, with the white hands; fun themes sit on
 * white with black text and hands.
 */
public class AnalogThemeAdapter extends RecyclerView.Adapter<AnalogThemeAdapter.AnalogThemeHolder> {
    Context context;
    ArrayList<Integer> drawableIds;
    Boolean isFun = false;

    public AnalogThemeAdapter(Context context2, ArrayList<Integer> drawableIds2, Boolean fun) {
        this.context = context2;
        this.drawableIds = drawableIds2;
        this.isFun = fun;
    }

    public class AnalogThemeHolder extends RecyclerView.ViewHolder {
        AnalogClock analogClock;
        ImageView batteryIcon;
        TextView batteryText;
        TextView dateText;
        TextView digitalClockText;
        View mainLayout;

        public AnalogThemeHolder(View itemView) {
            super(itemView);
            // All six views are looked up in R.layout.signeitem_analog, which onCreateViewHolder
            // inflates.
            this.mainLayout = itemView.findViewById(R.id.mainlv);
            this.digitalClockText = (TextView) itemView.findViewById(R.id.digitalclock);
            this.analogClock = (AnalogClock) itemView.findViewById(R.id.analogClock);
            this.dateText = (TextView) itemView.findViewById(R.id.date);
            this.batteryText = (TextView) itemView.findViewById(R.id.batrytxt);
            this.batteryIcon = (ImageView) itemView.findViewById(R.id.batryimg);
            // Fun themes use a white background with black text and battery tint.
            if (AnalogThemeAdapter.this.isFun.booleanValue()) {
                // The colours are set once per holder, not on bind, so a recycled holder keeps the
                // look it was created with.
                int black = AnalogThemeAdapter.this.context.getResources().getColor(R.color.black);
                this.mainLayout.setBackgroundColor(AnalogThemeAdapter.this.context.getResources().getColor(R.color.white));
                this.digitalClockText.setTextColor(black);
                this.batteryText.setTextColor(black);
                this.dateText.setTextColor(black);
                ImageViewCompat.setImageTintList(this.batteryIcon, ColorStateList.valueOf(black));
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public AnalogThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        return new AnalogThemeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.signeitem_analog, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(AnalogThemeHolder holder, int position) {
        // Date and battery are read at bind time, so a row shows the values from when it last came
        // into view.
        ClockUtils.showDate(holder.dateText);
        // For example, a battery level of 85 shows as "85%".
        holder.batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this.context)) + "%");
        if (this.isFun.booleanValue()) {
            // Black hour and minute hands suit the white fun background; the second hand is white
            // in both branches.
            holder.analogClock.setClockDrawables(this.drawableIds.get(position), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
        } else {
            holder.analogClock.setClockDrawables(this.drawableIds.get(position), R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One row per drawable id; an empty list shows no rows.
        return this.drawableIds.size();
    }
}
