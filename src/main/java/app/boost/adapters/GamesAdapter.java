/*
 * Shows a list of AppInfo entries in a RecyclerView, one row per entry with its icon and label.
 * Rows are inflated from item_pubg_version. The holder keeps the two child views, so binding only
 * has to set their content.
 */
package app.boost.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.teldator.pubgbooster.R;

import java.util.ArrayList;

public class GamesAdapter extends RecyclerView.Adapter {

    public ArrayList<AppInfo> items;
    public Context context;

    /**
     * Keeps the caller's list itself, not a copy, so edits to it appear once the adapter is
     * notified.
     */
    public GamesAdapter(ArrayList<AppInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the slot rather than the item in it.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pubg_version, parent, false);

        return new GameVersionHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only ever makes a GameVersionHolder; there is a
     * single view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        
        ((GameVersionHolder) holder).icon.setImageDrawable(items.get(position).icon);
        ((GameVersionHolder) holder).title.setText(items.get(position).label);
    }

    public static class GameVersionHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public GameVersionHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.game_icon);
            title = itemView.findViewById(R.id.game_title);
        }

    }


}
