/*
 * Screen listing a fixed set of five permissions, each with a title, a description and its current
 * granted state. initViews builds an ordered list of permission names and two maps keyed by those
 * names through addPermission, and PermissionAdapter copies them into its own collections. Each
 * row's settings button calls the activity's onClick, which passes the activity to
 * AppVersionInfo.openSettings, and the back view calls onBackPressed.
 */
package com.elsatro.jlpt.modules.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsatro.jlpt.R;
import com.elsatro.jlpt.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppVersionInfo;
import unnamed.StringDecoder;

public class PermissionsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Appends the name to the ordered list and stores the display name and description under it.
     * Adding the same permission twice would give two rows, both showing the text from the last
     * call, because the map keeps only the last value.
     */
    public final void addPermission(List<String> permissionList, Map<String, String> nameMap,
                               Map<String, String> descriptionMap, String permissionName,
                               String name, String description) {
        permissionList.add(permissionName);
        nameMap.put(permissionName, name);
        descriptionMap.put(permissionName, description);
    }

    private void initViews() {
        findViewById(R.id.img_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(2131822494);

        RecyclerView permissionList = (RecyclerView) findViewById(R.id.recycler);
        permissionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The order of the addPermission calls below sets the row order; the maps only supply
        // text.
        ArrayList<String> permissionMap = new ArrayList<>();
        HashMap<String, String> nameMap = new HashMap(4);
        HashMap<String, String> descriptionMap = new HashMap(4);

        addPermission(permissionMap, nameMap, descriptionMap,
                StringDecoder.decode("", ""),
                getString(2131822468),
                getString(2131822470)
        );

        addPermission(permissionMap, nameMap, descriptionMap,
                StringDecoder.decode("", ""),
                getString(2131822471),
                getString(2131822472)
        );

        addPermission(permissionMap, nameMap, descriptionMap,
                StringDecoder.decode("", ""),
                getString(2131822473),
                getString(2131822474)
        );

        addPermission(permissionMap, nameMap, descriptionMap,
                StringDecoder.decode("", ""),
                getString(2131822475),
                getString(2131822476)
        );

        addPermission(permissionMap, nameMap, descriptionMap,
                StringDecoder.decode("", ""),
                getString(2131822477),
                getString(2131822469)
        );

        // The activity itself is the click listener for every row's settings button.
        permissionList.setAdapter(new PermissionAdapter(this, permissionMap, nameMap, descriptionMap));
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PermissionsActivity.class));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                onBackPressed();
                break;
            // Every row's button shares the tv_setting id, so any row opens the same settings
            // screen no matter which permission it shows.
            case R.id.tv_setting:
                AppVersionInfo.openSettings(this);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions_setting);
        initViews();
    }

    public static class PermissionAdapter extends RecyclerView.Adapter {
        /**
         * The constructor copies entries into these collections, so later changes to the caller's
         * list or maps do not change the rows.
         */
        public Map<String, String> descriptions = new HashMap();
        public View.OnClickListener listener;
        public Map<String, String> names = new HashMap();
        public List<String> permissions = new ArrayList();

        public PermissionAdapter(View.OnClickListener listener, List<String> permissions,
                                 Map<String, String> names, Map<String, String> descriptions) {
            this.permissions.addAll(permissions);
            this.listener = listener;
            this.names.putAll(names);
            this.descriptions.putAll(descriptions);
        }

        /**
         * Looks up the title and description by the permission name at this position; a name
         * missing from a map gives null text. The status compares checkSelfPermission with 0,
         * which is PackageManager.PERMISSION_GRANTED, and picks one of two strings. It is
         * recomputed on every bind, so a change made in settings shows only after the rows are
         * bound again.
         */
        public void bind(PermissionViewHolder viewHolder, int i) {
            String permission = (String) this.permissions.get(i);
            PermissionViewHolder.getTitle(viewHolder).setText((CharSequence) this.names.get(permission));
            PermissionViewHolder.getDescription(viewHolder).setText((CharSequence) this.descriptions.get(permission));

            // Shows whether the permission is currently granted
            PermissionViewHolder.getStatus(viewHolder).setText(viewHolder.itemView.getContext().getString(viewHolder.itemView.getContext().checkSelfPermission(permission) == 0 ? 2131822478 : 2131822487));
        }

        @Override
        public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_permission_item, parent, false), this.listener);
        }

        @Override
        public int getItemCount() {
            return this.permissions.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bind((PermissionViewHolder) viewHolder, position);
        }

        public static class PermissionViewHolder extends RecyclerView.ViewHolder {
            public TextView description;
            public TextView settingsButton;
            public TextView status;
            public TextView title;

            /**
             * Finds the row's views by id and wires the settings button to the shared listener.
             */
            public PermissionViewHolder(View itemView, View.OnClickListener listener) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                description = (TextView) itemView.findViewById(R.id.tv_des);
                status = (TextView) itemView.findViewById(R.id.tv_status);
                settingsButton = (TextView) itemView.findViewById(R.id.tv_setting);
                settingsButton.setOnClickListener(listener);
            }

            /**
             * Static accessors used by bind to reach the holder's views.
             */
            public static TextView getDescription(PermissionViewHolder viewHolder) {
                return viewHolder.description;
            }

            public static TextView getStatus(PermissionViewHolder viewHolder) {
                return viewHolder.status;
            }

            public static TextView getTitle(PermissionViewHolder viewHolder) {
                return viewHolder.title;
            }
        }
    }
}
