/*
 * Inflates the music controls into itself and turns each button tap into a pressed-and-released
 * media key, sent through AudioManager. The saved player is read from the music_player preference
 * at construction, and again whenever that preference changes, through a registered listener.
 * playerPackage holds the package to launch, or null. Tapping the title launches that package, or
 * falls back to the chooser activity, then closes the panels. When a control listener is set, each
 * media key press also restarts the control center's auto-hide timer.
 */
package com.solteno.view;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solteno.activity.MusicPlayerSettings;
import com.solteno.controlcenter.R;
import com.solteno.customui.ControlCenterView;

import org.json.JSONObject;

import unnamed.PreferenceStore;
import unnamed.PrefsProvider;
import unnamed.SharedPrefs;

/**
 * The control center's music panel: previous, play-pause and next go to the playing app as media
 * keys; the title shows the saved player ("music_player") and opens it, or the player chooser.
 */
public class MusicPanelLayout extends ConstraintLayout implements View.OnClickListener, PreferenceStore.PreferenceChangeListener {
    public OnMusicPanelListener startActivityListener;
    public OnMusicPanelListener controlMusicListener;
    private final SharedPrefs preferences;
    private final AudioManager audioManager;
    private final TextView titleView;
    private final ImageView playPauseButton;
    private boolean playing;
    private String playerPackage;

    public MusicPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.music_panel_layout, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        titleView = findViewById(R.id.music_panel_title);
        titleView.setOnClickListener(this);
        findViewById(R.id.music_panel_previous).setOnClickListener(this);
        findViewById(R.id.music_panel_next).setOnClickListener(this);
        playPauseButton = findViewById(R.id.music_panel_play_pause);
        playPauseButton.setOnClickListener(this);
        // The starting icon reflects whether any audio is playing now, not which app plays it.
        playing = audioManager.isMusicActive();
        updatePlayIcon();
        // Kept in a field: SharedPreferences holds its change listeners weakly.
        preferences = (SharedPrefs) PrefsProvider.get(context);
        preferences.registerListener(this);
        restorePlayer();
    }

    public void setOnStartActivityListener(OnMusicPanelListener listener) {
        this.startActivityListener = listener;
    }

    public void setOnControlMusicListener(OnMusicPanelListener listener) {
        this.controlMusicListener = listener;
    }

    /**
     * Reads {"app":label,"pkg":package,...}; a missing or broken value shows the chooser hint.
     */
    private void restorePlayer() {
        // Reset first, so a removed or unreadable value leaves the chooser hint and no package
        // rather than the previous player.
        playerPackage = null;
        titleView.setText(R.string.choose_music_player_firstly);
        try {
            JSONObject json = new JSONObject(preferences.getString("music_player", ""));
            // If "app" is present but "pkg" is missing, the label shows while playerPackage stays
            // null, so a title tap opens the chooser.
            titleView.setText(json.getString("app"));
            playerPackage = json.getString("pkg");
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public void onPreferenceChanged(String key) {
        if ("music_player".equals(key)) {
            restorePlayer();
        }
    }

    @Override
    public void onClick(View view) {
        int keyCode;
        // The title returns early; the three buttons each pick a key code and share the key
        // dispatch below.
        switch (view.getId()) {
            case R.id.music_panel_title:
                openPlayer();
                return;
            case R.id.music_panel_previous:
                keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                break;
            case R.id.music_panel_next:
                keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                break;
            default:
                keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                // The icon flips at once; the player acts on the key on its own.
                playing = !playing;
                updatePlayIcon();
                break;
        }
        long time = SystemClock.uptimeMillis();
        // A down followed by an up with the same key code makes one complete press; each event
        // takes its own uptime as both its event time and its down time.
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0));
        time = SystemClock.uptimeMillis();
        audioManager.dispatchMediaKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, keyCode, 0));
        if (controlMusicListener != null) {
            // Each press restarts the control center's auto-hide timer.
            ControlCenterView controlCenterView = (ControlCenterView) controlMusicListener;
            Handler mainHandler = ControlCenterView.mainHandler;
            // Removing the callback first keeps a single pending hide, so the panel hides
            // autoHideDelay after the last press.
            mainHandler.removeCallbacks(controlCenterView.autoHideRunnable);
            mainHandler.postDelayed(controlCenterView.autoHideRunnable, controlCenterView.autoHideDelay);
        }
    }

    private void updatePlayIcon() {
        playPauseButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Opens the saved player, or MusicPlayerSettings when none is saved or it cannot be launched.
     */
    private void openPlayer() {
        Context context = getContext();
        // getLaunchIntentForPackage returns null for an uninstalled package or one with no
        // launcher entry, and that case also leads to the chooser.
        Intent intent = playerPackage == null ? null : context.getPackageManager().getLaunchIntentForPackage(playerPackage);
        if (intent == null) {
            intent = new Intent(context, MusicPlayerSettings.class);
        }
        // The flag lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (startActivityListener != null) {
            ((ControlCenterView) startActivityListener).dismissPanels();
        }
    }

    public interface OnMusicPanelListener {
    }
}
