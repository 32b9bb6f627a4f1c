/*
 * Lists saved clock faces, each row showing the saved image as a round background behind the date
 * and battery level. Tapping a row opens EditFaceClock with the image's URI string and an update
 * flag set to true. Each new holder also stores its row's clock view in the adapter's analogClock
 * field, so that field refers to the most recently created row.
 */
package app.quarirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.Activeandroid.SaveFaceClock;
import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;
import com.ralberel.Views.Activity.EditFaceClock;

import java.io.IOException;
import java.util.List;

public class SavedFacesAdapter extends RecyclerView.Adapter<SavedFacesAdapter.SavedFaceHolder> {
    AnalogClock analogClock;
    Context context;
    List<SaveFaceClock> faces;

    public SavedFacesAdapter(Context context2, List<SaveFaceClock> faces2) {
        this.context = context2;
        this.faces = faces2;
    }

    public class SavedFaceHolder extends RecyclerView.ViewHolder {
        TextView batteryText;
        ImageView clockBackground;
        TextView dateText;
        View root;

        public SavedFaceHolder(View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.mainlv);
            SavedFacesAdapter.this.analogClock = (AnalogClock) itemView.findViewById(R.id.analogClock);
            this.dateText = (TextView) itemView.findViewById(R.id.date);
            this.clockBackground = (ImageView) itemView.findViewById(R.id.clockbg);
            this.batteryText = (TextView) itemView.findViewById(R.id.batrytxt);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public SavedFaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SavedFaceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.signeitem_analog, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(SavedFaceHolder holder, int position) {
        ClockUtils.showDate(holder.dateText);
        // ImgPath holds a URI string, which loadImage parses.
        loadImage(holder.clockBackground, this.faces.get(position).ImgPath);
        holder.batteryText.setText(String.valueOf(ClockUtils.getBatteryLevel(this.context)) + "%");
        ((Activity) this.context).runOnUiThread(new Runnable() {
            public void run() {
            }
        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // position is the one captured at bind time; with one view type per position it
                // stays the row's index while the list is unchanged.
                Intent intent = new Intent(SavedFacesAdapter.this.context, EditFaceClock.class);
                intent.putExtra("imageUri", SavedFacesAdapter.this.faces.get(position).ImgPath);
                intent.putExtra("update", true);
                SavedFacesAdapter.this.context.startActivity(intent);
            }
        });
    }

    private void loadImage(ImageView clockBackground, String ImgPath) {
        // The full bitmap is decoded through the content resolver on the calling thread before
        // Glide scales it.
        Uri imageUri = Uri.parse(ImgPath);
        // Glide sizes the image to 500 by 500 pixels, and the second apply requests a circle crop,
        // giving a round background.
        RequestOptions options = new RequestOptions().override(500, 500).centerCrop();
        try {
            BitmapDrawable d = new BitmapDrawable(this.context.getResources(), MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), imageUri));
            Glide.with(this.context).load(d).apply(options).apply(RequestOptions.circleCropTransform()).into(clockBackground);
        } catch (IOException e) {
            // A missing or unreadable image is only logged, leaving the background as it was.
            e.printStackTrace();
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One row per saved face; an empty list shows none.
        return this.faces.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        return position;
    }
}
