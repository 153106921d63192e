/*
 * Lists every app that has a launcher entry in a plain list, sorted by display name. Tapping a row
 * stores that app's package name in the shared preferences, under the key its subclass passed in,
 * and then closes the screen. Each subclass supplies only the key and the title resource, so one
 * screen serves several choosers.
 */
package com.solteno.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PrefsProvider;
import unnamed.SharedPrefs;

/**
 * Lists the launchable apps; a tap saves the app's package under the chooser's key and closes.
 */
abstract class ChooseAppActivity extends Activity {
    private final String key;
    private final int title;

    /**
     * Package-private, so only subclasses in this package call it, each from the public
     * no-argument constructor that the system uses to create an activity.
     */
    ChooseAppActivity(String key, int title) {
        this.key = key;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // The sort is in place, and the click handler maps a row position back into this same
        // list, so labels and apps must stay in the same order.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(pm));
        }
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ((SharedPrefs) PrefsProvider.get(this)).prefs.edit()
                    .putString(key, apps.get(position).activityInfo.packageName).apply();
            finish();
        });
        setContentView(list);
    }
}
