package com.lanvefen.me.showmebatterystats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Data Object containing method to display Running Processes data.
 *
 */
public class AdapterRecyclerRunningProcesses
        extends RecyclerView.Adapter<AdapterRecyclerRunningProcesses.ViewHolder>  {

    /**
     * Only a Context is kept, because these cards have no click actions.
     */
    private Context mContext;
    private List<String> mDataSet;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param dataSet List containing the data to populate views to be used by RecyclerView.
     */
    public AdapterRecyclerRunningProcesses(Context context, List<String> dataSet) {
        // The list is kept by reference. If it changes later, the adapter must be notified before
        // RecyclerView shows the change.
        mContext = context;
        mDataSet = dataSet;
    }

    /**
     * Create new views (invoked by the layout manager).
     *
     * @param viewGroup ViewGroup.
     * @return AdapterRecyclerRunningProcesses.ViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.custom_view_running_processes, viewGroup, false);

        return new ViewHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager).
     *
     * @param holder ViewHolder.
     *
     * @param position int.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String packageName;

        // The item and the background color both come from the holder's adapter position.
        packageName = mDataSet.get(holder.getAdapterPosition());

        final Drawable app_icon_drawable =
                ManagePackage.getAppIconByPackageName(packageName, mContext);

        String app_name_string =
                ManagePackage.getApplicationLabelByPackageName(packageName, mContext);

        holder.app_label.setText(app_name_string);
        holder.app_package.setText(packageName);
        holder.app_icon.setImageDrawable(app_icon_drawable);

        // Even positions get the base color and odd positions the alternate one. For example, rows
        // 0 and 2 are base and row 1 is alternate.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.card_running_processes_background_color));
        }
        else {
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.card_running_processes_alt_background_color));
        }
    }

    /**
     * Return the size of your dataset (invoked by the layout manager).
     *
     * @return int.
     */
    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return mDataSet.size();
    }

    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder).
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CardView card_view;
        public TextView app_label;
        public TextView app_package;
        public ImageView app_icon;

        /**
         * Every id must exist in the item layout. A missing id leaves its field null, and binding
         * would then fail.
         */
        public ViewHolder(View v) {
            super(v);

            card_view = v.findViewById(R.id.card_view);
            app_label = v.findViewById(R.id.app_label);
            app_package = v.findViewById(R.id.app_package);
            app_icon = v.findViewById(R.id.app_icon);
        }
    }
}
