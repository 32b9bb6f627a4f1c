/*
 * Shows one icon per notification item. An item's own icon resource comes from this app. Failing
 * that, the icon comes from the resources of the app named by the item's package name, using its
 * app icon id. When neither id is set, or the package cannot be found, binding leaves the image
 * view as it was.
 */
package app.quarirel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralberel.R;

import app.quarirel.model.NotificationItem;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {
    private List<NotificationItem> items;
    Context context;

    public class NotificationHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        public NotificationHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.noti);
        }
    }

    public NotificationAdapter(Context context2, ArrayList<NotificationItem> items2) {
        this.items = items2;
        this.context = context2;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public NotificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.singleitem_notification, parent, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(NotificationHolder holder, int position) {
        // Resource ids are non-zero, so 0 marks an item without its own icon.
        if (this.items.get(position).getIconResId() != 0) {
            holder.icon.setImageDrawable(this.context.getResources().getDrawable(this.items.get(position).getIconResId()));
            return;
        }
        // Without an own icon, load the icon from the posting app's resources.
        try {
            // getResourcesForApplication throws NameNotFoundException when no installed app has
            // this package name, e.g. after it was uninstalled.
            Resources res = this.context.getPackageManager().getResourcesForApplication(this.items.get(position).getPackageName());
            if (this.items.get(position).getAppIconResId() != 0) {
                holder.icon.setImageDrawable(res.getDrawable(this.items.get(position).getAppIconResId()));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; the row keeps whatever image it showed.
            e.printStackTrace();
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // Each position is its own view type, so any earlier image in a holder comes from the same
        // position.
        return position;
    }
}
