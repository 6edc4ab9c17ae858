/*
 * Binds a list of AppItem to grid cells inflated from item_promo_app. getItemCount sizes the grid
 * from the list, onCreateViewHolder builds a holder that looks up the icon and name views once per
 * cell, and onBindViewHolder fills those views and attaches a click handler for the item at that
 * position. The list is kept by reference, so later changes to it show only after the adapter is
 * notified or replaced.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsalix.app.voicenotificationreader.R;

import java.util.ArrayList;

import model.AppItem;

/**
 * Grid of promo apps. Each cell shows the app's name and a placeholder icon, and a tap opens the
 * app's link.
 */
public class SplashAppsAdapter extends RecyclerView.Adapter<SplashAppsAdapter.AppViewHolder> {

    Context context;
    ArrayList<AppItem> apps;

    public SplashAppsAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        // An empty list gives a grid with no cells.
        return apps.size();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell itself; parent is still passed
        // so the layout's params are resolved against it.
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        final AppItem item = apps.get(position);
        holder.nameView.setText(item.getName());
        // Every cell gets the same drawable, since AppItem carries no icon.
        holder.iconView.setImageResource(R.drawable.ic_promo_placeholder);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is final and captured per bind, so a tap opens this position's link without
                // re-reading the list; the link string is parsed as it came from the JSON.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.promoIcon);
            nameView = itemView.findViewById(R.id.promoName);
        }
    }
}
