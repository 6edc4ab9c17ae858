/*
 * Backs a RecyclerView of installed apps, where each row shows the app's name and icon. The row
 * also gets a bright frame with a checkmark or a dim frame without one, depending on
 * AppSelectionStore. Each holder wires its card to an AppCardClickListener, which toggles the
 * store and restyles that same holder in place. The adapter itself only carries the list, the
 * context and an optional checked listener that the click listener notifies.
 */
package com.norsalix.app.voicenotificationreader;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    List<AppListItem> apps;
    Context context;

    public AppListAdapter(List<AppListItem> apps, Context context){
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        if(apps == null) {
            return 0;
        }
        else {
            return apps.size();
        }
    }

    /**
     * Optional; AppCardClickListener calls it after each toggle with a null button and the new
     * enabled state.
     */
    android.widget.CompoundButton.OnCheckedChangeListener checkedListener;
    public void setCheckedListener(android.widget.CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        //bind data
        holder.nameView.setText(apps.get(position).getName());
        holder.iconView.setImageDrawable(apps.get(position).getIcon());

        // The state comes from the store on every bind, so a row rebound after a toggle shows the
        // stored state.
        boolean isEnabled = new AppSelectionStore(context).isAppEnabled(apps.get(position).getPackageName());

        if(isEnabled) {
            holder.iconView.setBorderColor(context.getResources().getColor(R.color.brightSelectedAppFrame));
            holder.checkmarkView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setBorderColor(context.getResources().getColor(R.color.appDisabledFrame));
            holder.checkmarkView.setVisibility(View.GONE);
        }
        Log.d("IMPORTANT!!!", Boolean.toString(isEnabled));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_card, parent, false));
    }

    /**
     * Inner, not static, so the holder can hand the enclosing adapter to its click listener.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        CircularImageView iconView;
        TextView nameView;
        ImageView checkmarkView;
        CardView cardView;

        public AppViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.appName);
            iconView = itemView.findViewById(R.id.appIcon);
            checkmarkView = itemView.findViewById(R.id.checkmarkIcon);
            cardView = itemView.findViewById(R.id.appCardLayout);

            cardView.setOnClickListener(new AppCardClickListener(this, AppListAdapter.this));
        }
    }
}
