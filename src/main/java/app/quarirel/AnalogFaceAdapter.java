/*
 * Fills a RecyclerView with previews of analog clock faces, one face per position, each row also
 * showing the date and battery level. The constructor flags pick one face family, and getItemCount
 * gives its size: custom or jewel give 11 rows, gradient 10, otherwise large black faces 21 and
 * plain faces 8. Custom, jewel and gradient faces are found by drawable name, a letter prefix plus
 * the position, while the other two families come from fixed switch tables. The face setters draw
 * on the shared analogClock field, so onBindViewHolder points it at the row being bound before any
 * setter runs.
 */
package app.quarirel;

import android.app.Activity;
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

public class AnalogFaceAdapter extends RecyclerView.Adapter<AnalogFaceAdapter.AnalogFaceHolder> {
    /**
     * Starts as a clock made from the context and is replaced at each bind by the bound row's
     * clock, which the face setters then draw on.
     */
    AnalogClock analogClock;
    /**
     * Like digitalClockText and mainLayout, set by each new holder, so it refers to the most
     * recently created row's view rather than to any particular row.
     */
    ImageView batteryIcon;
    TextView digitalClockText;
    Context context;
    Boolean isCustom = false;
    Boolean isGradient = false;
    Boolean isJewel = false;
    Boolean isLarge = false;
    View mainLayout;

    /**
     * The flags are taken as given and more than one may be true; the order of checks in the
     * binder and in getItemCount decides which family applies. Each use unboxes them, so they must
     * not be null.
     */
    public AnalogFaceAdapter(Context context2, Boolean custom, Boolean jewel, Boolean gradient, Boolean large) {
        this.context = context2;
        this.isCustom = custom;
        this.isJewel = jewel;
        this.isGradient = gradient;
        this.isLarge = large;
        this.analogClock = new AnalogClock(context2);
    }

    public class AnalogFaceHolder extends RecyclerView.ViewHolder {
        AnalogClock analogClock;
        TextView batteryText;
        TextView dateText;

        public AnalogFaceHolder(View itemView) {
            super(itemView);
            // The views that binding changes stay with the holder; the others are only styled here.
            AnalogFaceAdapter.this.mainLayout = itemView.findViewById(R.id.mainlv);
            AnalogFaceAdapter.this.digitalClockText = (TextView) itemView.findViewById(R.id.digitalclock);
            this.analogClock = (AnalogClock) itemView.findViewById(R.id.analogClock);
            this.dateText = (TextView) itemView.findViewById(R.id.date);
            this.batteryText = (TextView) itemView.findViewById(R.id.batrytxt);
            AnalogFaceAdapter.this.batteryIcon = (ImageView) itemView.findViewById(R.id.batryimg);
            // Custom, jewel and gradient rows get a white background with black text and a
            // black-tinted battery icon; the other families keep the layout's own colors.
            if (AnalogFaceAdapter.this.isCustom.booleanValue() || AnalogFaceAdapter.this.isJewel.booleanValue() || AnalogFaceAdapter.this.isGradient.booleanValue()) {
                AnalogFaceAdapter.this.mainLayout.setBackgroundColor(AnalogFaceAdapter.this.context.getResources().getColor(R.color.white));
                AnalogFaceAdapter.this.digitalClockText.setTextColor(AnalogFaceAdapter.this.context.getResources().getColor(R.color.black));
                this.batteryText.setTextColor(AnalogFaceAdapter.this.context.getResources().getColor(R.color.black));
                this.dateText.setTextColor(AnalogFaceAdapter.this.context.getResources().getColor(R.color.black));
                ImageViewCompat.setImageTintList(AnalogFaceAdapter.this.batteryIcon, ColorStateList.valueOf(AnalogFaceAdapter.this.context.getResources().getColor(R.color.black)));
            }
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public AnalogFaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new AnalogFaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.signeitem_analog, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(AnalogFaceHolder holder, int position) {
        ClockUtils.showDate(holder.dateText);
        // Battery level is shown as a percentage, e.g. a level of 57 becomes "57%".
        holder.batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this.context)) + "%");
        // The face setters below draw on analogClock, so it is pointed at this row's clock.
        this.analogClock = holder.analogClock;
        // Jewel wins over custom when both flags are set: with isJewel true and position 3 the
        // face is the drawable named j3, and with only isCustom true it would be c3. All three
        // named families use black hour and minute hands with a white second hand.
        if (this.isCustom.booleanValue() || this.isJewel.booleanValue()) {
            if (this.isJewel.booleanValue()) {
                this.analogClock.setClockDrawables(getDrawableId("j" + position), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
            } else {
                this.analogClock.setClockDrawables(getDrawableId("c" + position), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
            }
        } else if (this.isGradient.booleanValue()) {
            this.analogClock.setClockDrawables(getDrawableId("g" + position), R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
        } else {
            ((Activity) this.context).runOnUiThread(new Runnable() {
                public void run() {
                    // Binding runs on the main thread, where runOnUiThread runs the task at once,
                    // so analogClock still holds this row's clock when the setter uses it; the
                    // context must be an Activity or the cast throws. Large faces use the 21-entry
                    // black table, plain faces the 8-entry table.
                    if (AnalogFaceAdapter.this.isLarge.booleanValue()) {
                        AnalogFaceAdapter.this.setBlackFaceDrawable(position);
                    } else {
                        AnalogFaceAdapter.this.setFaceDrawable(position);
                    }
                }
            });
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Counts match the faces each family can reach: names c0 to c10 or j0 to j10, gradient
        // names g0 to g9, and the switch tables' 21 and 8 cases.
        if (this.isCustom.booleanValue() || this.isJewel.booleanValue()) {
            return 11;
        }
        if (this.isGradient.booleanValue()) {
            return 10;
        }
        return this.isLarge.booleanValue() ? 21 : 8;
    }

    /**
     * Maps positions 0 to 20 to their black faces. All use white hands except position 16, which
     * has black hour and minute hands, and any other position leaves the clock unchanged.
     */
    private void setBlackFaceDrawable(int position) {
        switch (position) {
            case 0:
                this.analogClock.setClockDrawables(R.drawable.bclock0, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 1:
                this.analogClock.setClockDrawables(R.drawable.bclock1, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 2:
                this.analogClock.setClockDrawables(R.drawable.bclock2, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 3:
                this.analogClock.setClockDrawables(R.drawable.bclock3, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 4:
                this.analogClock.setClockDrawables(R.drawable.bclock4, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 5:
                this.analogClock.setClockDrawables(R.drawable.bclock5, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 6:
                this.analogClock.setClockDrawables(R.drawable.bclock6, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 7:
                this.analogClock.setClockDrawables(R.drawable.bclock7, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 8:
                this.analogClock.setClockDrawables(R.drawable.bclock8, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 9:
                this.analogClock.setClockDrawables(R.drawable.bclock9, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 10:
                this.analogClock.setClockDrawables(R.drawable.bclock10, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 11:
                this.analogClock.setClockDrawables(R.drawable.bclock11, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 12:
                this.analogClock.setClockDrawables(R.drawable.bclock12, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 13:
                this.analogClock.setClockDrawables(R.drawable.bclock13, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 14:
                this.analogClock.setClockDrawables(R.drawable.bclock14, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 15:
                this.analogClock.setClockDrawables(R.drawable.bclock15, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 16:
                this.analogClock.setClockDrawables(R.drawable.bclock16, R.drawable.hourblack, R.drawable.minuteblack, R.drawable.secwhite);
                return;
            case 17:
                this.analogClock.setClockDrawables(R.drawable.bclock17, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 18:
                this.analogClock.setClockDrawables(R.drawable.bclock18, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 19:
                this.analogClock.setClockDrawables(R.drawable.bclock19, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 20:
                this.analogClock.setClockDrawables(R.drawable.bclock20, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            default:
                return;
        }
    }

    /**
     * Maps positions 0 to 7 to plain faces with white hands; any other position leaves the clock
     * unchanged.
     */
    private void setFaceDrawable(int position) {
        switch (position) {
            case 0:
                this.analogClock.setClockDrawables(R.drawable.fclock0, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 1:
                this.analogClock.setClockDrawables(R.drawable.fclock1, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 2:
                this.analogClock.setClockDrawables(R.drawable.fclock2, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 3:
                this.analogClock.setClockDrawables(R.drawable.fclock3, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 4:
                this.analogClock.setClockDrawables(R.drawable.fclock4, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 5:
                this.analogClock.setClockDrawables(R.drawable.fclock5, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 6:
                this.analogClock.setClockDrawables(R.drawable.fclock6, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            case 7:
                this.analogClock.setClockDrawables(R.drawable.fclock7, R.drawable.hourwhite, R.drawable.minutewhite, R.drawable.secwhite);
                return;
            default:
                return;
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only recycled for the same position
        // and each position inflates its own row.
        return position;
    }

    public int getDrawableId(String name) {
        // Looks up a drawable by name in this app's package; getIdentifier returns 0 when no
        // drawable has that name.
        return this.context.getResources().getIdentifier(name, "drawable", this.context.getPackageName());
    }
}
