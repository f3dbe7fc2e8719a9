/*
 * Binds a list of package names to cards showing each app's icon, label, APK size, install age,
 * version and permission count, with alternating card colors. onCreateViewHolder inflates a row
 * and ViewHolder caches its child views; onBindViewHolder then looks up every detail through
 * ManagePackage and ManageAPK on each bind. Each bind also attaches three click handlers: the card
 * launches the app, one button opens the system uninstall screen and the other opens the app's
 * settings details page. The Activity starts those screens, while the Context serves inflation,
 * colors and the package manager.
 */
package com.lanvefen.me.showmebatterystats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Data Object containing method to display Installed Packages data.
 *
 */
public class AdapterRecyclerInstalledApps
        extends RecyclerView.Adapter<AdapterRecyclerInstalledApps.ViewHolder>  {

    /**
     * Used only to start activities from the three click handlers.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Package names, one per row, held as passed in; row count and contents come straight from
     * this list.
     */
    private List<String> mDataSet;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param dataSet List containing the data to populate views to be used by RecyclerView.
     */
    public AdapterRecyclerInstalledApps(Activity activity, Context context, List<String> dataSet) {
        mActivity = activity;
        mContext = context;
        mDataSet = dataSet;
    }

    /**
     * Create new views (invoked by the layout manager).
     *
     * @param viewGroup ViewGroup.
     * @return AdapterRecyclerInstalledApps.ViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.custom_view_installed_apps, viewGroup, false);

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
        // Final so that the anonymous listeners below can capture it; each bind installs new
        // listeners, so a recycled holder acts on the package it currently shows.
        final String packageName;

        // The holder's adapter position selects the entry, and the same value picks the card color
        // further down.
        packageName = mDataSet.get(holder.getAdapterPosition());

        // Icon and label are resolved through ManagePackage on every bind with no caching here, so
        // scrolling back to a row repeats the lookups.
        final Drawable app_icon_drawable =
                ManagePackage.getAppIconByPackageName(packageName, mContext);

        String app_name_string =
                ManagePackage.getApplicationLabelByPackageName(packageName, mContext);

        holder.app_label.setText(app_name_string);
        holder.app_package.setText(packageName);
        holder.app_icon.setImageDrawable(app_icon_drawable);
        // Each detail line is a fixed prefix followed by the helper's string, for example "Size :
        // " followed by whatever ManageAPK returns for this package.
        holder.app_size.setText("Size : "
                + ManageAPK.getAPKSizeString(packageName, mContext));
        holder.app_age.setText("Install : " + ManagePackage.getAppAgeByPackageName(mContext, packageName));
        holder.app_version.setText("Version : " + ManagePackage.getVersionNameByPackageName(mContext, packageName));
        holder.app_permissions.setText("Permissions : "
                + ManagePackage.getPermissionsCounterByPackageName(mContext, packageName));

        // Alternating backgrounds: positions 0, 2, 4 get the primary card color and positions 1,
        // 3, 5 get the alternate one.
        if (holder.getAdapterPosition() % 2 == 0) {
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.card_installed_apps_background_color));
        }
        else {
            holder.card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.card_installed_apps_alt_background_color));
        }

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLaunchIntentForPackage returns null when the package has no launchable entry
                // activity; in that case a short toast names the package instead of starting
                // anything.
                Intent i = mContext.getPackageManager()
                        .getLaunchIntentForPackage(packageName);
                if (i != null) {
                    mActivity.startActivity(i);
                } else {
                    Toast.makeText(mContext, packageName + " Launch Error.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.button_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DELETE with a package: URI asks the system to show its uninstall
                // confirmation for this app, so the user still confirms or cancels.
                Intent i = new Intent(Intent.ACTION_DELETE);
                i.setData(Uri.parse("package:"+ packageName));
                // FLAG_ACTIVITY_NEW_TASK starts the uninstall screen in a task of its own.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(i);
            }
        });

        holder.button_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system application details page, with the package identified by the
                // same package: URI form.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.parse("package:"+ packageName));
                mActivity.startActivity(i);
            }
        });
    }

    /**
     * Return the size of your dataset (invoked by the layout manager).
     *
     * @return int.
     */
    @Override
    public int getItemCount() {
        // The count is the list size, so an empty list shows no rows.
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
        public TextView app_size;
        public TextView app_age;
        public TextView app_version;
        public TextView app_permissions;
        public ImageButton button_uninstall;
        public ImageButton button_info;

        public ViewHolder(View v) {
            super(v);

            // Child views are found once per inflated row, so that binding only has to set values.
            card_view = v.findViewById(R.id.card_view);
            app_label = v.findViewById(R.id.app_label);
            app_package = v.findViewById(R.id.app_package);
            app_icon = v.findViewById(R.id.app_icon);
            app_size = v.findViewById(R.id.app_size);
            app_age = v.findViewById(R.id.app_age);
            app_version = v.findViewById(R.id.app_version);
            app_permissions = v.findViewById(R.id.app_permissions);
            button_uninstall = v.findViewById(R.id.button_uninstall);
            button_info = v.findViewById(R.id.button_info);
        }
    }
}
