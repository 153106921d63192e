/*
 * Robolectric tests of the favorite-control slots. A preference string lists the controls, and the
 * panel fills control1, control2 and the following slots from it in the same order. Built-in
 * entries become their own action views and package entries open that app. Tapping a slot either
 * launches something and collapses the panel, or keeps it open. Long-pressing a clock, calculator
 * or camera slot opens a chooser whose selection replaces the default app. Each round restarts the
 * service through AppStart so the panel reads the current preferences.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.solteno.activity.ChooseCalculatorSettings;
import com.solteno.activity.ChooseCameraSettings;
import com.solteno.activity.ChooseClockSettings;
import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;
import com.solteno.customui.ImageViewClickAnimation;
import com.solteno.service.ControlCenterService;
import com.solteno.view.CalculatorActionView;
import com.solteno.view.CameraActionView;
import com.solteno.view.ClockActionView;
import com.solteno.view.FlashActionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsProvider;
import unnamed.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Prefix of the built-in controls' entries. In these tests an entry without it is read as a
     * package name.
     */
    private static final String ID = "com.examplevendor.controlcenter.control_";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a launcher activity for pkg so the package counts as an installed, launchable app.
     */
    private void installApp(String pkg) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Pops the next started activity, or null if nothing was started since the last call.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void favoritesFillSlotsInOrderAndCustomSlotOpensItsApp() {
        // Five entries joined by the same three-character separator: camera, record, the installed
        // org.notes, flashlight and the never-installed org.gone. They should fill slots 1 to 5 in
        // that order and leave slot 6 empty.
        installApp("org.notes");
        ((SharedPrefs) PrefsProvider.get(app)).prefs.edit().putString("favorite_action_choose",
                ID + "camera\u201a\u2017\u201a" + ID + "record\u201a\u2017\u201aorg.notes\u201a\u2017\u201a" + ID + "flashlight"
                + "\u201a\u2017\u201aorg.gone").commit();
        ControlCenterService service = AppStart.start();
        ControlCenterView v = AppStart.panel(service);
        assertTrue(v.control1 instanceof CameraActionView);
        // The record slot is the plain base class, not a subclass, so its exact class is compared.
        assertEquals(ImageViewClickAnimation.class, v.control2.getClass());
        assertEquals("2", v.control3.getTag());
        assertTrue(v.control4 instanceof FlashActionView);
        assertNull(v.control6);
        // Record starts no activity and leaves the panel expanded.
        v.control2.performClick();
        assertNull(next());
        assertTrue(service.expanded);
        // org.gone was never installed, so its slot shows the not-found toast and the panel stays
        // open.
        v.control5.performClick();
        assertEquals(app.getString(R.string.application_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(service.expanded);
        // An installed package's slot launches that package and collapses the panel.
        v.control3.performClick();
        assertEquals("org.notes", next().getComponent().getPackageName());
        assertFalse(service.expanded);
    }

    @Test
    public void flashlightTapSwitchesTorchAndLongPressOpensPanel() {
        // Two cameras, of which only id "1" has a flash. The torch asserts on "1" therefore check
        // that the flash camera is picked, not the first one listed.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        for (int i = 0; i < 2; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, i == 1);
            shadowOf(cameras).addCamera("" + i, characteristics);
        }
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        ControlCenterView v = AppStart.panel(AppStart.start());
        // Each tap flips the torch: on, then off.
        v.control1.performClick();
        assertTrue(shadowOf(cameras).getTorchMode("1"));
        v.control1.performClick();
        assertFalse(shadowOf(cameras).getTorchMode("1"));
        // A long press attaches the flash panel and hides the main layout. The panel's first child
        // turns the torch back on.
        v.control1.performLongClick();
        assertTrue(v.flashPanel.isAttachedToWindow());
        assertEquals(View.GONE, v.mainLayout.getVisibility());
        v.flashPanel.getChildAt(0).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("1"));
    }

    @Test
    public void clockCalculatorCameraOpenTheDefaultThenTheChosenApp() throws InterruptedException {
        // Three parallel arrays indexed by round: the expected action view, its chooser activity
        // and the intent its default tap should start. By default slots 2 to 4 hold clock,
        // calculator and camera.
        Class<?>[] views = {ClockActionView.class, CalculatorActionView.class, CameraActionView.class};
        Class<?>[] choosers = {ChooseClockSettings.class, ChooseCalculatorSettings.class, ChooseCameraSettings.class};
        Intent[] defaults = {new Intent(AlarmClock.ACTION_SHOW_ALARMS),
                Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR),
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)};
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        for (int i = 0; i < 3; i++) {
            // A new launchable package each round. Packages from earlier rounds stay installed
            // within the test.
            String pkg = "org.app" + i;
            installApp(pkg);
            ControlCenterService service = AppStart.start();
            ControlCenterView v = AppStart.panel(service);
            assertTrue(v.control1 instanceof FlashActionView);
            ImageViewClickAnimation slot = new ImageViewClickAnimation[]{v.control2, v.control3, v.control4}[i];
            assertEquals(views[i], slot.getClass());
            slot.performClick();
            // setFlags(0) drops whatever launch flags the panel added, so only the rest of the
            // intent's URI has to match the default.
            assertEquals(defaults[i].toUri(0), next().setFlags(0).toUri(0));
            assertFalse(service.expanded);

            // A fresh start, because the tap above collapsed the panel.
            v = AppStart.panel(AppStart.start());
            new ImageViewClickAnimation[]{v.control2, v.control3, v.control4}[i].performLongClick();
            Intent chooser = next();
            assertEquals(choosers[i].getName(), chooser.getComponent().getClassName());
            // Waits up to 500 × 10 ms, about five seconds, for the vibrator to record a pulse,
            // then requires that pulse to be 30 ms.
            for (int wait = 0; wait < 500 && shadowOf(vibrator).getMilliseconds() == 0; wait++) {
                Thread.sleep(10);
            }
            assertEquals(30, shadowOf(vibrator).getMilliseconds());
            // The chooser is built from the very intent the long press started, so anything it
            // carries reaches the activity.
            Activity activity = Robolectric.buildActivity(choosers[i].asSubclass(Activity.class), chooser).setup().get();
            ListView list = activity.findViewById(android.R.id.list);
            int position = 0;
            // The list may hold other apps, so the row is found by text starting with this round's
            // package. The loop relies on that row existing.
            while (!list.getAdapter().getItem(position).toString().startsWith(pkg)) {
                position++;
            }
            shadowOf(list).performItemClick(position);
            assertTrue(activity.isFinishing());

            // The restarted panel reads the saved choice, so a tap now opens the chosen package
            // instead of the default.
            v = AppStart.panel(AppStart.start());
            new ImageViewClickAnimation[]{v.control2, v.control3, v.control4}[i].performClick();
            assertEquals(pkg, next().getComponent().getPackageName());
        }
    }
}
