/*
 * Shows store link tiles, each an icon and title from a CategoryItem list, and opens a store page
 * when a tile's icon is tapped. The link depends only on the tapped position, not on the list
 * entry. Positions 0 to 2 each open one app's details page and position 3 a publisher search, all
 * as VIEW intents with market URIs passed to ClockUtils.openStore.
 */
package app.quarirel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.R;
import com.ralberel.Utils.ClockUtils;

import app.quarirel.model.CategoryItem;

import java.util.List;

public class StoreLinksAdapter extends RecyclerView.Adapter<StoreLinksAdapter.StoreLinkHolder> {
    Context context;
    List<CategoryItem> links;

    public StoreLinksAdapter(Context context2, List<CategoryItem> links2) {
        this.context = context2;
        this.links = links2;
    }

    public class StoreLinkHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public StoreLinkHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.txt);
            this.icon = (ImageView) itemView.findViewById(R.id.imgv);
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public StoreLinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreLinkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_dialog, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(StoreLinkHolder holder, int position) {
        holder.icon.setImageDrawable(this.context.getResources().getDrawable(this.links.get(position).imageRes));
        holder.title.setText(this.links.get(position).getTitle());
        // Only the icon reacts to taps; the title does not.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                StoreLinksAdapter.this.openStoreLink(position);
            }
        });
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.links.size();
    }

    /**
     * The links are fixed per position, so reordering or resizing the list does not move them;
     * e.g. position 1 always opens the second app's page, while position 4 or higher opens
     * nothing.
     */
    private void openStoreLink(int position) {
        Context context2;
        Intent intent;
        // Positions 0 to 2 share the call at the end; position 3 opens its search itself and
        // returns, and any other position returns without starting anything.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    if (position == 3) {
                        ClockUtils.openStore(this.context, new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example Developer")));
                        return;
                    }
                    return;
                }
                context2 = this.context;
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.thirdapp"));
            } else {
                context2 = this.context;
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.secondapp"));
            }
        } else {
            context2 = this.context;
            intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.example.firstapp"));
        }
        ClockUtils.openStore(context2, intent);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between positions.
        return position;
    }
}
