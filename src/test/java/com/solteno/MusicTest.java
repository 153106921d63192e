/*
 * Robolectric tests of the music controls. They cover the compact panel's media keys, its title
 * and player chooser, the expanded view driven by an active media session, and the expanded view's
 * fallback without a session. Helpers install a fake player with a launcher activity and a
 * MEDIA_BUTTON receiver, read the default preferences, encode key events as compact strings and
 * open the expanded view by long press. Preferences are always written before AppStart.start(), so
 * the freshly built panel reads them.
 */
package com.solteno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solteno.activity.MusicPlayerSettings;
import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;
import com.solteno.service.ControlCenterService;
import com.solteno.view.MusicPanelLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MusicLayoutExpandedView;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private static final String PKG = "com.example.player";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a package labelled "Player" that has a launcher activity and a receiver for
     * MEDIA_BUTTON. This lets it appear in the player chooser, be launched from the title and
     * receive key broadcasts.
     */
    private void installPlayer() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        // This label is what the chooser row and, after saving, the panel title show.
        info.applicationInfo.nonLocalizedLabel = "Player";
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        // The receiver's class name ends up as the saved "name" field that key broadcasts are
        // addressed to.
        ComponentName receiver = new ComponentName(PKG, PKG + ".MediaReceiver");
        pm.addReceiverIfNotPresent(receiver);
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
    }

    /**
     * The default preferences file, named after the package plus "_preferences", where the panel's
     * music settings live.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    /**
     * Encodes each event as action:keyCode, separated by spaces. For example, one previous tap
     * gives "0:88 1:88": ACTION_DOWN is 0, ACTION_UP is 1 and KEYCODE_MEDIA_PREVIOUS is 88, while
     * 85 is play/pause and 87 is next.
     */
    private static String keys(List<KeyEvent> events) {
        StringBuilder sb = new StringBuilder();
        for (KeyEvent e : events) {
            sb.append(e.getAction()).append(':').append(e.getKeyCode()).append(' ');
        }
        return sb.toString().trim();
    }

    /**
     * The long press must be consumed and must attach the expanded view directly under the panel
     * root.
     */
    private MusicLayoutExpandedView openExpanded(ControlCenterView v) {
        assertTrue(v.musicPanel.performLongClick());
        assertSame(v, v.musicExpandedView.getParent());
        return v.musicExpandedView;
    }

    /**
     * Turns the expanded layout on and lists the app's notification listener as enabled in secure
     * settings. Both happen before the panel starts.
     */
    private void enableExpandedView() {
        prefs().edit().putBoolean("music_layout_expand", true).commit();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.solteno.service.NotificationListener");
    }

    /** The panel's keys, its title opening the chooser, the chooser saving, then the title opening the player. */
    @Test
    public void panelKeysTitleAndPlayerChooser() throws Exception {
        installPlayer();
        ControlCenterService s = AppStart.start();
        MusicPanelLayout panel = AppStart.panel(s).musicPanel;
        // Each button dispatches a down/up pair through AudioManager in tap order: previous,
        // play/pause, next.
        panel.findViewById(R.id.music_panel_previous).performClick();
        panel.findViewById(R.id.music_panel_play_pause).performClick();
        panel.findViewById(R.id.music_panel_next).performClick();
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals("0:88 1:88 0:85 1:85 0:87 1:87", keys(shadowOf(audio).getDispatchedMediaKeyEvents()));

        TextView title = panel.findViewById(R.id.music_panel_title);
        // With no saved player, the title asks the user to choose one.
        assertEquals(app.getString(R.string.choose_music_player_firstly), title.getText().toString());
        // Tapping the title opens MusicPlayerSettings and collapses the panel.
        title.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MusicPlayerSettings.class.getName(), started.getComponent().getClassName());
        assertFalse(s.expanded);

        // The chooser is built from the intent the title tap started. Its list is the first child
        // of the content frame.
        ActivityController<MusicPlayerSettings> chooser = Robolectric.buildActivity(MusicPlayerSettings.class, started).setup();
        ListView list = (ListView) ((ViewGroup) chooser.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Player", list.getAdapter().getItem(0));
        // Picking row 0 saves the player as JSON with package, label and receiver class, then
        // finishes the chooser.
        list.performItemClick(null, 0, 0);
        assertTrue(chooser.get().isFinishing());
        JSONObject saved = new JSONObject(prefs().getString("music_player", ""));
        // The three fields are joined with "/" so one comparison checks them all.
        assertEquals(PKG + "/Player/" + PKG + ".MediaReceiver", saved.getString("pkg") + "/" + saved.getString("app") + "/" + saved.getString("name"));

        // A fresh panel shows the saved label, and tapping it launches the player's package.
        title = AppStart.panel(AppStart.start()).musicPanel.findViewById(R.id.music_panel_title);
        assertEquals("Player", title.getText().toString());
        title.performClick();
        assertEquals(PKG, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    /** The expanded view drives the playing session; its metadata, queue mark and volume bar. */
    @Test
    public void expandedViewFollowsActiveSession() throws Exception {
        enableExpandedView();
        // Collects the key events sent through the session instead of delivering them.
        final List<KeyEvent> sent = new ArrayList<>();
        final List<MediaSession.QueueItem> queue = Arrays.asList(
                new MediaSession.QueueItem(new MediaDescription.Builder().setMediaId("a").setTitle("Song A").build(), 1),
                new MediaSession.QueueItem(new MediaDescription.Builder().setMediaId("b").setTitle("Song B").build(), 2));
        // A real session's controller whose system binder is swapped below.
        MediaController controller = new MediaSession(app, "t").getController();
        // The session's binder to the system records the keys it is sent.
        Class<?> binder = Class.forName("android.media.session.ISessionController");
        // The proxy records sendMediaButton's last argument, the KeyEvent, and passes every other
        // call through to the original binder.
        Object original = ReflectionHelpers.getField(controller, "mSessionBinder");
        ReflectionHelpers.setField(controller, "mSessionBinder", Proxy.newProxyInstance(binder.getClassLoader(), new Class<?>[]{binder},
                (proxy, method, args) -> "sendMediaButton".equals(method.getName()) ? sent.add((KeyEvent) args[args.length - 1]) : method.invoke(original, args)));
        // A playing state plus title, artist and a 10×10 album art form the starting metadata.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder()
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song A")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Artist")
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
                .build());
        // Registering the controller with the session manager lets the panel find it as an active
        // session.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        // Runs AsyncTask work inline, so background loads finish before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MusicLayoutExpandedView e = openExpanded(AppStart.panel(AppStart.start()));
        // The queue goes to callbacks the view registered, so the view must be open first.
        for (MediaController.Callback callback : shadowOf(controller).getCallbacks()) {
            callback.onQueueChanged(queue);
        }
        // Copies the current metadata and changes only the title, so artist and art carry over.
        shadowOf(controller).executeOnMetadataChanged(new MediaMetadata.Builder(controller.getMetadata())
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Song B").build());
        // Drains the looper so the posted view updates are applied.
        AppStart.idle();
        assertEquals("Song B", e.titleView.getText().toString());
        assertEquals("Artist", e.artistView.getText().toString());
        // The 10-pixel art is shown scaled to the music_photo_art_size width.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.music_photo_art_size),
                ((BitmapDrawable) e.artView.getDrawable()).getBitmap().getWidth());
        // The new title matches the second queue item, so the adapter marks index 1 and draws that
        // row bold.
        assertEquals(1, e.queueAdapter.selectedPosition);
        TextView row = (TextView) e.queueView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Song B", row.getText().toString());
        assertEquals(Typeface.BOLD, row.getTypeface().getStyle());

        // With a session present, next goes to the session as a down/up pair of 87, not through
        // AudioManager.
        e.findViewById(R.id.next_expand).performClick();
        assertEquals("0:87 1:87", keys(sent));

        // Sets the volume bar to 60 through accessibility, as a user drag would. Stream 3 is
        // STREAM_MUSIC, and the expected level is 60 × max / 100 in integer math; with a maximum
        // of 15, that is 900 / 100 = 9.
        Bundle args = new Bundle();
        args.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 60);
        e.progressBar.performAccessibilityAction(android.R.id.accessibilityActionSetProgress, args);
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(60 * audio.getStreamMaxVolume(3) / 100, audio.getStreamVolume(3));
    }

    /** The expanded view without a session: a broken saved value opens the chooser; a saved player gets MEDIA_BUTTON broadcasts. */
    @Test
    public void expandedViewWithoutSession() {
        enableExpandedView();
        // A truncated JSON value is treated as no player, so play/pause opens the chooser.
        prefs().edit().putString("music_player", "{\"app\":\"Player\",").commit();
        MusicLayoutExpandedView e = openExpanded(AppStart.panel(AppStart.start()));
        e.findViewById(R.id.play_pause_expand).performClick();
        assertEquals(MusicPlayerSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A complete value naming the package, label and receiver.
        prefs().edit().putString("music_player", "{\"app\":\"Player\",\"pkg\":\"" + PKG + "\",\"name\":\"" + PKG + ".MediaReceiver\"}").commit();
        e = openExpanded(AppStart.panel(AppStart.start()));
        // Without a session, the title shows the saved player's label.
        assertEquals("Player", e.titleView.getText().toString());
        // Clears earlier broadcasts so only those from the previous tap are checked.
        shadowOf(app).clearBroadcastIntents();
        e.findViewById(R.id.previous_expand).performClick();
        List<KeyEvent> sent = new ArrayList<>();
        // Every broadcast must be an explicit MEDIA_BUTTON aimed at the saved receiver. Together
        // they must carry one down/up pair of 88.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            assertEquals(Intent.ACTION_MEDIA_BUTTON, i.getAction());
            assertEquals(new ComponentName(PKG, PKG + ".MediaReceiver"), i.getComponent());
            sent.add(i.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
        }
        assertEquals("0:88 1:88", keys(sent));
    }
}
