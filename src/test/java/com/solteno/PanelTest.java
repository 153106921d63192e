/*
 * Robolectric tests of the overlay panel's life cycle, driven through AppStart and the paused main
 * looper's fake clock. Time passes only through idleFor, so timeouts and animations finish exactly
 * when the test advances the clock. Preferences are written to the default file while the panel
 * runs or before it starts. Touches go straight to the panel view as single-pointer events, which
 * lets swipes and outside taps be placed by coordinate.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.solteno.activity.LauncherActivity;
import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;
import com.solteno.service.ControlCenterService;
import com.solteno.view.CameraActionView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FlashPanelView;

/**
 * The panel shows, hides itself, closes, swipes away and follows its preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    /**
     * Writes an Integer as an int and anything else as a String. commit() is synchronous, so a
     * running panel's listener sees the change before the next assert.
     */
    private static void prefs(String key, Object value) {
        Context context = RuntimeEnvironment.getApplication();
        android.content.SharedPreferences.Editor editor = context
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    /**
     * Advances the looper clock by millis, running every message due by then.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * One event with identical down and event times; recycle() returns it to the pool once
     * dispatched.
     */
    private static void touch(ControlCenterView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void showsWithTheEnterAnimationOfItsPositionAndFadesTheScrimIn() {
        // Position 0 should pick the slide-up entry rather than slide-down.
        prefs("position", 0);
        ControlCenterService service = AppStart.start();
        ControlCenterView view = AppStart.panel(service);
        assertTrue(service.expanded);
        assertTrue(view.mainLayout.slideUpAnimation.hasStarted());
        assertFalse(view.mainLayout.slideDownAnimation.hasStarted());
        assertNotNull(view.backgroundDrawable);
        // After 400 ms the scrim's alpha has reached the alpha of the scrim colour.
        idleFor(400);
        assertEquals(Color.alpha(view.getContext().getColor(R.color.scrim)), view.backgroundDrawable.getAlpha());
    }

    @Test
    public void withoutOverlayPermissionTheLauncherAsksForIt() {
        // No overlay permission was granted here, so the launcher opens the permission settings
        // and starts no service.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void hidesAfterAMinuteWithoutInteraction() {
        ControlCenterService service = AppStart.start();
        ControlCenterView view = AppStart.panel(service);
        // After 50 s idle, a tap on action_time_out restarts the countdown. Another 50 s leaves
        // the panel shown, and 11 s more (61 s after the tap) hides and detaches it.
        idleFor(50000);
        view.findViewById(R.id.action_time_out).performClick();
        idleFor(50000);
        assertTrue(service.expanded);
        idleFor(11000);
        assertFalse(service.expanded);
        assertFalse(view.isAttachedToWindow());

        // Closing the flash panel gives the panel five minutes.
        service = AppStart.start();
        view = AppStart.panel(service);
        // Swaps in a fresh flash panel. Clicking it closes it, and the panel then hides only
        // between 290 s and 301 s, past five minutes.
        view.flashPanel = new FlashPanelView(view.getContext());
        view.addView(view.flashPanel);
        view.flashPanel.performClick();
        idleFor(290000);
        assertTrue(service.expanded);
        idleFor(11000);
        assertFalse(service.expanded);
    }

    @Test
    public void closesOnBackKeyAndOnTapOutside() {
        ControlCenterService service = AppStart.start();
        ControlCenterView view = AppStart.panel(service);
        // One second lets the entry animation finish before the back key.
        idleFor(1000);
        // Back starts the closing animation; the panel reports expanded until that animation runs
        // out.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(service.expanded);
        idleFor(1000);
        assertFalse(service.expanded);
        assertFalse(view.isAttachedToWindow());

        service = AppStart.start();
        view = AppStart.panel(service);
        assertTrue(service.expanded);
        // The point 10,10 lies in the scrim, above the layout that rests at the bottom.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_UP, 10, 10);
        assertFalse(service.expanded);
    }

    @Test
    public void swipeSpringsBackWhenShortAndDismissesPastMinDistance() {
        ControlCenterService service = AppStart.start();
        ControlCenterView view = AppStart.panel(service);
        idleFor(1000);
        // A drag of half minDistance scrolls the layout but, once released, springs back. Its
        // resting y is the view height minus the layout height, checked to within 1 px.
        float top = view.mainLayout.getY();
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, top);
        touch(view, MotionEvent.ACTION_MOVE, x, top + view.minDistance / 2f);
        assertTrue(view.isScrolling());
        touch(view, MotionEvent.ACTION_UP, x, top + view.minDistance / 2f);
        idleFor(3000);
        assertTrue(service.expanded);
        assertEquals(view.getHeight() - view.mainLayout.getHeight(), view.mainLayout.getY(), 1f);

        touch(view, MotionEvent.ACTION_DOWN, x, top);
        // A drag past minDistance fades the scrim during the move, and the release dismisses the
        // panel.
        touch(view, MotionEvent.ACTION_MOVE, x, top + view.minDistance + 20);
        assertTrue(view.backgroundDrawable.getAlpha() < 255);
        touch(view, MotionEvent.ACTION_UP, x, top + view.minDistance + 20);
        idleFor(1000);
        assertFalse(service.expanded);
    }

    @Test
    public void screenOffClosesThePanel() {
        ControlCenterService service = AppStart.start();
        // A screen-off broadcast alone collapses the panel once the looper runs it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppStart.idle();
        assertFalse(service.expanded);
    }

    @Test
    public void preferencesAndRotationApplyLive() {
        ControlCenterService service = AppStart.start();
        ControlCenterView view = AppStart.panel(service);
        // The position preference reaches the view and its layout's animation type with no
        // restart.
        prefs("position", 1);
        assertEquals(1, view.position);
        assertEquals(1, view.mainLayout.animationType);
        // Changing favorites rebuilds control1 while the panel stays attached.
        prefs("favorite_action_choose", "com.examplevendor.controlcenter.control_camera");
        assertTrue(view.control1 instanceof CameraActionView);
        assertTrue(view.isAttachedToWindow());

        // A landscape configuration makes the panel replace its main layout with a new instance.
        Configuration landscape = new Configuration(view.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        Object before = view.mainLayout;
        view.dispatchConfigurationChanged(landscape);
        assertTrue(before != view.mainLayout);
    }
}
