/*
 * Shows category cards, one per entry of the CategoryItem list given at construction, each with
 * the entry's icon and title. Each new holder also stores its row's clock view in the adapter's
 * analogClock field. That field therefore ends up referring to the most recently created row.
 */
package app.quarirel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.AnalogColcks.AnalogClock;
import com.ralberel.R;

import app.quarirel.model.CategoryItem;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardHolder> {
    AnalogClock analogClock;
    Context context;
    List<CategoryItem> clockItems;

    public DashboardAdapter(Context context2, List<CategoryItem> clockItems2) {
        this.context = context2;
        this.clockItems = clockItems2;
    }

    public class DashboardHolder extends RecyclerView.ViewHolder {
        View card;
        ImageView icon;
        TextView title;

        public DashboardHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txt);
            this.icon = (ImageView) itemView.findViewById(R.id.imgv);
            DashboardAdapter.this.analogClock = (AnalogClock) itemView.findViewById(R.id.analogClock);
            this.card = itemView.findViewById(R.id.cv);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public DashboardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DashboardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_dashboard, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(DashboardHolder holder, int position) {
        // The card is made visible again on every bind.
        holder.card.setVisibility(View.VISIBLE);
        // imageRes is read as a drawable resource id of this app; an id with no drawable throws
        // Resources.NotFoundException.
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(this.clockItems.get(position).imageRes));
        holder.title.setText(this.clockItems.get(position).getTitle());
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Rows follow the list size, so an empty list shows no cards.
        return this.clockItems.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // One view type per position, so holders are recycled only for the position they were made
        // for.
        return position;
    }
}
