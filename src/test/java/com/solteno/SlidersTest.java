/*
 * Drives the control center's volume and brightness sliders with synthetic touches under
 * Robolectric, then checks the music stream, the system brightness settings and the expanded
 * slider panels. Each test gets a running service and its panel from AppStart and sends DOWN/UP
 * pairs at chosen heights. It then drains the view's worker looper before asserting, so that what
 * was queued there has run. The WRITE_SETTINGS app-op is switched through the AppOpsManager shadow
 * to reach the permission path, which is read back as the next started activity.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.solteno.activity.RequestPermissionActivity;
import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;
import com.solteno.service.ControlCenterService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidersTest {
    /**
     * Supplies the shadowed system services and Settings store that every assertion reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends one touch event at height y (the bars are 160 px high: y 0 is the top). */
    private static void touch(View view, int action, float y) {
        // x stays at 1 and meta state at 0, so only the height and action vary between events. The
        // event is recycled to the pool once dispatch has returned.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A tap at one height, with no MOVE between DOWN and UP, so any progress change comes from
     * those two events alone.
     */
    private static void drag(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, y);
        touch(view, MotionEvent.ACTION_UP, y);
    }

    private static void worker(ControlCenterView v) {
        // Runs what is queued on the view's worker looper, so a volume or brightness write made
        // there is in place before the next assertion.
        shadowOf(v.workerThread.getLooper()).idle();
    }

    private static int icon(ImageView view) {
        // Gives the resource id the icon's current drawable was built from, so assertions compare
        // it with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int brightness() {
        // Yields -1 when the setting is absent, a value no assertion expects.
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private void setCanWrite(boolean canWrite) {
        // Allowed stands for a user who granted write access and errored for one who did not. It
        // applies to this process's uid and package only.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), canWrite ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private void assertPermissionScreen() {
        // Takes the oldest start not yet read, so each call checks a new one. With no start it
        // returns null, and getComponent then throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RequestPermissionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("EXTRA_SETTINGS_PERMISSION", intent.getAction());
    }

    @Test
    public void volumeDragSetsMusicLevelAndIcon() {
        ControlCenterView v = AppStart.panel(AppStart.start());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // y 135 of 160 is progress 40: level 40 * 15 / 255 = 2.
        drag(v.volumeSeekBar, 135);
        // Without this the stream would still hold its old level.
        worker(v);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Level 2 of 15 still shows the lowest volume icon.
        assertEquals(R.drawable.ic_volume_0, icon(v.volumeIcon));
        // Changed elsewhere, then the same level is picked again on the next show.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A new start must read the stream again. If it skipped the write because progress 40
        // equals the last drag, the level would stay at 5.
        v = AppStart.panel(AppStart.start());
        drag(v.volumeSeekBar, 135);
        worker(v);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void brightnessDragWritesSettingAndHoldTurnsAutoOff() {
        ControlCenterView v = AppStart.panel(AppStart.start());
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The long-press timeout plus 50 ms, so the main looper passes the point where a held
        // touch counts as long.
        Duration longPress = Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50);
        // A drag past the touch slop is no long press; y 20 is progress 223.
        touch(v.brightnessSeekBar, MotionEvent.ACTION_DOWN, 80);
        touch(v.brightnessSeekBar, MotionEvent.ACTION_MOVE, 20);
        // Idling past the timeout after a MOVE must not switch the mode, as the check after UP
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(longPress);
        touch(v.brightnessSeekBar, MotionEvent.ACTION_UP, 20);
        worker(v);
        // Progress goes into SCREEN_BRIGHTNESS unscaled: y 20 gives 255 * 140 / 160 = 223.1, kept
        // as 223.
        assertEquals(223, brightness());
        assertEquals(R.drawable.ic_brightness, icon(v.brightnessIcon));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // Holding still turns automatic brightness off.
        touch(v.brightnessSeekBar, MotionEvent.ACTION_DOWN, 80);
        // Same wait but with no MOVE, so this press counts as long.
        shadowOf(Looper.getMainLooper()).idleFor(longPress);
        touch(v.brightnessSeekBar, MotionEvent.ACTION_UP, 80);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
    }

    @Test
    public void brightnessWithoutWriteSettingsOpensPermissionScreen() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        setCanWrite(false);
        ControlCenterService s = AppStart.start();
        ControlCenterView v = AppStart.panel(s);
        // A change that is not the user's leaves the panel open.
        v.onProgressChanged(v.brightnessSeekBar, 50, false);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(s.expanded);
        // A user touch at y 20 reaches the permission check before any write. It opens the
        // permission screen and collapses the service.
        touch(v.brightnessSeekBar, MotionEvent.ACTION_DOWN, 20);
        assertPermissionScreen();
        assertFalse(s.expanded);
        // The expanded panel's slider asks the control center for the same screen.
        setCanWrite(true);
        s = AppStart.start();
        v = AppStart.panel(s);
        // With permission granted, y 80 (half way, 127.5 rounded) writes 128 and opens the
        // expanded brightness panel.
        drag(v.brightnessSeekBar, 80);
        worker(v);
        setCanWrite(false);
        // Permission is withdrawn before a drag to the top, so 255 is not written and 128 remains.
        drag(v.brightnessPanel.seekBar, 0);
        assertPermissionScreen();
        assertFalse(s.expanded);
        assertEquals(128, brightness());
    }

    @Test
    public void dragOpensExpandedPanelAndBackgroundTapCloses() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50);
        ControlCenterView v = AppStart.panel(AppStart.start());
        AudioManager audio = app.getSystemService(AudioManager.class);
        int level = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // y 80 on the small bar opens the sound panel in place of the main layout.
        drag(v.volumeSeekBar, 80);
        worker(v);
        assertTrue(v.isViewAdded(v.soundModePanel));
        assertEquals(View.GONE, v.mainLayout.getVisibility());
        // The panel's larger slider shows the level at opening and sets it.
        assertEquals(level * 255 / 15, v.soundModePanel.seekBar.progress);
        AppStart.idle();
        // y 0 is the panel bar's top, so progress 255 maps to the stream's maximum of 15.
        drag(v.soundModePanel.seekBar, 0);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A touch at y 1 on the panel's own view acts as the background tap that closes it.
        drag(v.soundModePanel, 1);
        AppStart.idle();
        assertFalse(v.isViewAdded(v.soundModePanel));
        assertEquals(View.VISIBLE, v.mainLayout.getVisibility());

        drag(v.brightnessSeekBar, 80);
        worker(v);
        assertTrue(v.isViewAdded(v.brightnessPanel));
        assertEquals(View.GONE, v.mainLayout.getVisibility());
        // Brightness 50 shows unconverted, since both share the 0–255 range.
        assertEquals(50, v.brightnessPanel.seekBar.progress);
        AppStart.idle();
        drag(v.brightnessPanel.seekBar, 0);
        // The top of the panel bar writes the full 255.
        assertEquals(255, brightness());
        drag(v.brightnessPanel, 1);
        AppStart.idle();
        assertFalse(v.isViewAdded(v.brightnessPanel));
        assertEquals(View.VISIBLE, v.mainLayout.getVisibility());
    }
}
