/*
 * Builds a chooser from every broadcast receiver that answers the media-button intent, with each
 * row labelled by its owning app's name. labels and receivers are filled in the same order, so a
 * tapped position indexes both. The chosen entry is saved as a JSON string, which MusicPanelLayout
 * reads back to show the title and launch the package.
 */
package com.solteno.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefsProvider;
import unnamed.SharedPrefs;

/**
 * Lists the apps with a MEDIA_BUTTON receiver; a tap saves that player as "music_player"
 * ({"app":label,"pkg":package,"name":receiver class}) and closes.
 */
public class MusicPlayerSettings extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> receivers = pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
        final List<String> labels = new ArrayList<>();
        // An app with several media-button receivers appears once per receiver, so the same label
        // can appear on more than one row.
        for (ResolveInfo info : receivers) {
            labels.add(info.activityInfo.applicationInfo.loadLabel(pm).toString());
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            try {
                // Any failure while building or saving the entry is swallowed, and the activity
                // still finishes afterwards.
                JSONObject player = new JSONObject()
                        .put("app", labels.get(position))
                        .put("pkg", receivers.get(position).activityInfo.packageName)
                        .put("name", receivers.get(position).activityInfo.name);
                ((SharedPrefs) PrefsProvider.get(this)).prefs.edit().putString("music_player", player.toString()).apply();
            } catch (Throwable t) {
                t.getMessage();
            }
            finish();
        });
        setContentView(listView);
    }
}
