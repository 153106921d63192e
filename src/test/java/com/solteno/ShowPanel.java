/*
 * Starts the app in Robolectric and prints whether the service reports itself expanded, followed
 * by an indented tree of the overlay's visible views. Each view's line shows its class, resource
 * entry name, text for TextViews, and bounds.
 */
package com.solteno;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solteno.service.ControlCenterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app from its launcher activity in Robolectric and
 * prints the overlay window's visible views.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPanel {
    @Test
    public void show() {
        ControlCenterService service = AppStart.start();
        System.out.println("overlay window shown: " + service.expanded);
        print(service.rootView, "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Bounds print as left,top relative to the parent, then width x height, for example [0,120
        // 1080x600].
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            // Each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
