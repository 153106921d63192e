/*
 * Shows a control-center overlay: a main panel with connection toggles, rotate, silent and timeout
 * actions, brightness and volume bars, a music panel and up to eight favourite slots, plus pop-up
 * panels that replace it for a while. The constructor and every configuration change run
 * rebuildLayout, which inflates, looks up views, fills slots and only then binds listeners.
 * Attaching syncs system values, registers the screen receiver and arms a one-minute auto-hide
 * timer that interactions rearm. Drags move the panel and end in an exit animation or a spring
 * back, and dismissPanels hands closing to the hosting service.
 */
package com.solteno.customui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.solteno.activity.ChooseCalculatorSettings;
import com.solteno.activity.ChooseCameraSettings;
import com.solteno.activity.ChooseClockSettings;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.controlcenter.R;
import com.solteno.service.ControlCenterService;
import com.solteno.view.AirplaneActionView;
import com.solteno.view.BluetoothActionView;
import com.solteno.view.CalculatorActionView;
import com.solteno.view.CameraActionView;
import com.solteno.view.ClockActionView;
import com.solteno.view.FlashActionView;
import com.solteno.view.MusicPanelLayout;
import com.solteno.view.RotateActionView;
import com.solteno.view.ScreenTimeOutLayout;
import com.solteno.view.SilentActionView;
import com.solteno.view.SyncActionView;
import com.solteno.view.WifiActionView;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BrightnessController;
import unnamed.BrightnessPanelView;
import unnamed.BackgroundLaunchRunnable;
import unnamed.EaseInterpolator;
import unnamed.FlashPanelView;
import unnamed.FlingAnimator;
import unnamed.FlingEdges;
import unnamed.Interpolators;
import unnamed.LevelHelper;
import unnamed.MusicLayoutExpandedView;
import unnamed.PrefsProvider;
import unnamed.PreferenceStore;
import unnamed.ReceiverCompat;
import unnamed.ScreenReceiverManager;
import unnamed.ScreenStateListener;
import unnamed.SharedPrefs;
import unnamed.SoundModePanelView;
import unnamed.SpringConfig;
import unnamed.VolumeBrightnessHandler;
import unnamed.WifiToggleRunnable;
import unnamed.BaseExpandedView;

/**
 * One instance is the listener for every click, touch, long press, seek bar, animation and
 * preference callback of its children. Each handler picks its case by view id or by the view's
 * class, so a new control needs both a listener binding in bindListeners and a case in the
 * matching handler.
 */
@SuppressLint("ClickableViewAccessibility")
public final class ControlCenterView extends BaseCustomLayout implements View.OnClickListener, View.OnTouchListener,
        VerticalSeekBar.OnVerticalSeekBarListener, ScreenTimeOutLayout.OnFinishedSetTimeoutListener,
        View.OnLongClickListener, ConstraintLayoutClickAnimation.OnClickAnimationListener,
        MusicPanelLayout.OnMusicPanelListener, Animation.AnimationListener, PreferenceStore.PreferenceChangeListener,
        BrightnessPanelView.OnStartPermissionBrightnessListener, MusicLayoutExpandedView.OnControlMusicListener,
        MusicLayoutExpandedView.OnStartActivityListener, ImageViewClickAnimation.OnClickAnimationListener,
        BaseCustomLayout.PreferenceChangeListener {
    /**
     * Static, so every instance posts to this one handler; onDetachedFromWindow clears all of its
     * pending callbacks, not only this instance's.
     */
    public static final Handler mainHandler = new Handler();
    /**
     * Music-stream level last sent or read, in stream units from 0 to maxVolume; -1 means no level
     * has been recorded yet. Being static, it is shared by all instances.
     */
    public static int lastVolumeIndex = -1;
    /**
     * Last brightness bar progress chosen by the user; the worker message for brightness carries
     * no value, so this static field is where the new value waits. It starts at 200 until the bar
     * is moved.
     */
    public static int brightnessValue = 200;
    public Context context;
    public VelocityTracker velocityTracker;
    public PreferenceStore preferences;
    public BrightnessController brightnessController;
    public BackKeyPressListener backKeyListener;
    public ScreenReceiverManager screenReceiver;
    public Resources resources;
    /**
     * Created lazily on workerThread's looper by syncSystemValues and set to null again on detach,
     * so slider code checks it for null before sending.
     */
    public VolumeBrightnessHandler workerHandler;
    /**
     * Started on first sync and quit on detach; the next attach starts a new one.
     */
    public HandlerThread workerThread;
    public Vibrator vibrator;
    /**
     * Taken from the silent action view when that view exists, so both use the same instance;
     * otherwise a separate one is created in rebuildLayout.
     */
    public LevelHelper soundModeController;
    public ConstraintLayoutAnimation mainLayout;
    public AirplaneActionView airplaneAction;
    public SyncActionView syncAction;
    public WifiActionView wifiAction;
    public BluetoothActionView bluetoothAction;
    public RotateActionView rotateAction;
    public SilentActionView silentAction;
    public ConstraintLayoutClickAnimation timeOutAction;
    public ScreenTimeOutLayout screenTimeOutLayout;
    public VerticalSeekBar brightnessSeekBar;
    public ConstraintLayoutClickAnimation connectionsLayout;
    public VerticalSeekBar volumeSeekBar;
    public AppCompatImageView brightnessIcon;
    public AppCompatImageView volumeIcon;
    public AppCompatImageView arrowDown;
    public MusicPanelLayout musicPanel;
    /**
     * Screen size arrives through setScreenSize; it stays 0 until then, and the drag math in
     * collapseViewOrApply divides by these values.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    /**
     * Cached height of the main panel, refreshed in onLayout, setScreenSize and
     * collapseViewOrApply; 0 means not yet measured.
     */
    public int panelHeight = 0;
    /**
     * Top level of the music stream, read in rebuildLayout; 10 is used only if that read fails.
     */
    public int maxVolume = 10;
    /**
     * When true, dragging does not change the background alpha, and a spring back restores the
     * service's dim amount to 0.3 instead.
     */
    public boolean useBlurBackground = false;
    public boolean musicLayoutExpanded = false;
    /**
     * Default favourite ids in slot order, slots 0 to 3; loadFavoriteActions joins them as the
     * fallback when no stored choice exists.
     */
    public final ArrayList<String> favoriteActions = new ArrayList<>(Arrays.asList(
            "com.examplevendor.controlcenter.control_flashlight",
            "com.examplevendor.controlcenter.control_clock",
            "com.examplevendor.controlcenter.control_calculator",
            "com.examplevendor.controlcenter.control_camera"));
    /**
     * True from onAnimationStart to onAnimationEnd; collapseView starts no new exit animation
     * while it is set.
     */
    public boolean animating = false;
    /**
     * Top of the bar scale that the volume conversions use; it is also the highest background
     * alpha.
     */
    public final int scaleMax = 255;
    /**
     * Auto-hide delay in milliseconds, one minute; every handled interaction removes and reposts
     * autoHideRunnable with this delay.
     */
    public final int autoHideDelay = 60000;
    /**
     * Orientation seen at the last rebuild; onAttachedToWindow compares it with the current one to
     * decide whether the layout must be rebuilt.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Edge the panel belongs to: 0, 1, 2 and 3 choose the up, left, right and down exits in
     * collapseView and the drag math; 4 selects the fade exit in collapseView. The preference
     * default is 3.
     */
    public int position = 0;
    /**
     * Set by a long press on a bar and cleared when tracking stops; startSlideAnimation does
     * nothing while it is set.
     */
    public boolean seekBarDragging = false;
    /**
     * Brings the down arrow back to full opacity over 800 ms; it is posted after a drag ends and
     * four seconds after a message is shown.
     */
    public final Runnable fadeInArrowRunnable = new Runnable() {
        @Override
        public final void run() {
            arrowDown.animate().alpha(1.0F).setDuration(800L).start();
        }
    };
    /**
     * Fires after the auto-hide delay with no interaction and closes everything through
     * dismissPanels.
     */
    public final Runnable autoHideRunnable = new Runnable() {
        @Override
        public final void run() {
            dismissPanels();
        }
    };
    /**
     * Raw screen coordinates of the latest touch in the current drag.
     */
    public float touchRawX = 0.0F;
    public float touchRawY = 0.0F;
    /**
     * Largest coordinates reached in the drag; they are reset to 0 on release, so a new gesture
     * starts from 0 and grows on each move.
     */
    public float maxTouchX = 0.0F;
    public float maxTouchY = 0.0F;
    /**
     * Smallest coordinates reached in the drag; they are set to the down point at ACTION_DOWN, so
     * they never start below the finger.
     */
    public float minTouchX = 0.0F;
    public float minTouchY = 0.0F;
    /**
     * One stub per favourite slot; setControlAction swaps in the chosen layout and inflates it,
     * after which the stub no longer sits in the view tree.
     */
    public ViewStub controlStub1;
    public ViewStub controlStub2;
    public ViewStub controlStub3;
    public ViewStub controlStub4;
    public ViewStub controlStub5;
    public ViewStub controlStub6;
    public ViewStub controlStub7;
    public ViewStub controlStub8;
    /**
     * Views inflated into the slots; each reports to this class as start-activity and long-click
     * listener.
     */
    public ImageViewClickAnimation control1;
    public ImageViewClickAnimation control2;
    public ImageViewClickAnimation control3;
    public ImageViewClickAnimation control4;
    public ImageViewClickAnimation control5;
    public ImageViewClickAnimation control6;
    public ImageViewClickAnimation control7;
    public ImageViewClickAnimation control8;
    /**
     * Release distance, in pixels, needed to count a drag as a dismissal; 100 is used only when
     * the constructor's resource branch is skipped.
     */
    public int minDistance = 100;
    /**
     * Margin plus side padding, subtracted from the finger's x so the panel edge stays offset from
     * the finger while dragging sideways.
     */
    public int horizontalPadding = 100;
    /**
     * Margin plus bottom padding, added to the panel's y for the upward drag so its bottom edge
     * sits below the finger by this amount.
     */
    public int bottomPadding = 100;
    /**
     * Background alpha from 0 to 255 derived from the finger position during a drag; it is the
     * start value of the fade when the finger lifts.
     */
    public int panelAlpha = 255;
    /**
     * Cap passed to computeCurrentVelocity; it stays 0 when the constructor's resource branch is
     * skipped.
     */
    public int maxFlingVelocity;
    /**
     * Chooses what a release of the drag does: when true the panel slides out or springs back,
     * when false everything is dismissed. It is cleared at every release.
     */
    public boolean controlViewScrolling = false;
    /**
     * Exit animations loaded in findViews; bindListeners makes this class their listener, so each
     * one ends in dismissPanels.
     */
    public Animation slideUpAnimation;
    public Animation slideLeftOutAnimation;
    public Animation slideRightOutAnimation;
    public Animation slideDownAnimation;
    public Animation fadeOutAnimation;
    /**
     * Pop-up panels are created lazily on first use and kept for reuse; isViewAdded tells whether
     * one is currently shown.
     */
    public MusicLayoutExpandedView musicExpandedView;
    public SoundModePanelView soundModePanel;
    public FlashPanelView flashPanel;
    public BrightnessPanelView brightnessPanel;
    /**
     * Built in inflateLayout; showMessage does nothing until both exist.
     */
    public TextView toastText;
    public Toast toast;
    /**
     * Background last passed to setBackground; its alpha is driven while dragging and it is
     * cleared on detach.
     */
    public Drawable backgroundDrawable;
    /**
     * Set by showControlCenter and after a spring back whose alpha could not be animated;
     * setBackground fades a new background from 0 to 255 while it is set.
     */
    public boolean backgroundAnimatePending = false;

    public ControlCenterView(Context context, int position) {
        super(context);
        this.position = position;
        try {
            this.context = context;
            this.resources = getResources();
            this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Registering here makes onPreferenceChanged receive changes to position, the
            // music-expansion switch and the favourite list.
            this.preferences = PrefsProvider.get(this.context);
            ((SharedPrefs) this.preferences).registerListener(this);
            boolean expand = false;
            try {
                expand = ((SharedPrefs) this.preferences).getBoolean("music_layout_expand", false);
            } catch (Throwable ignore) {
            }
            // The expanded music view also needs notification-listener access; without it the
            // stored switch has no effect.
            this.musicLayoutExpanded = expand && isNotificationListenerEnabled();
            // The fling cap, resource sizes, auto-hide timer, layout and screen receiver are set
            // up only when the package name contains this substring; otherwise the fields keep
            // their defaults and nothing is inflated.
            if (this.context.getPackageName().contains("examplevendor")) {
                final ViewConfiguration configuration = ViewConfiguration.get(this.context);
                this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
                this.minDistance = this.resources.getDimensionPixelSize(R.dimen.min_distance);
                final int dimensionPixelOffset = this.resources.getDimensionPixelOffset(R.dimen.margin_action);
                // Example: a 16 px action margin plus 24 px side padding gives a horizontalPadding
                // of 40 px.
                this.horizontalPadding = dimensionPixelOffset + this.resources
                        .getDimensionPixelOffset(R.dimen.padding_parent_start_end);
                this.bottomPadding = dimensionPixelOffset + this.resources
                        .getDimensionPixelOffset(R.dimen.padding_parent_bottom);
                // Removing before posting keeps at most one pending auto-hide for this runnable.
                mainHandler.removeCallbacks(this.autoHideRunnable);
                mainHandler.postDelayed(this.autoHideRunnable, this.autoHideDelay);
                rebuildLayout();
                // The receiver's listener is given this view, and the receiver object is created
                // here; onAttachedToWindow registers it and onDetachedFromWindow unregisters it.
                this.screenReceiver = new ScreenReceiverManager(this.context);
                this.screenReceiver.listener = new ScreenStateListener(this);
                this.screenReceiver.receiver = this.screenReceiver.new Receiver();
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * Rebuilds the whole panel: records orientation, replaces all children, looks up the new views
     * and favourite slots, creates the controllers, then binds listeners. Listeners must come last
     * because bindListeners uses the views found by findViews.
     */
    public final void rebuildLayout() {
        try {
            this.orientation = this.resources.getConfiguration().orientation;
            this.inflateLayout();
            this.findViews();
            try {
                this.brightnessController = new BrightnessController(this.context);
                // The music-stream maximum must be read before updateVolumeUi or onProgressChanged
                // convert between bar progress and stream level.
                this.soundModeController = ((this.silentAction != null) ?
                        this.silentAction.getSoundModeController() :
                        new LevelHelper(this.context));
                // The music stream's maximum level scales the volume bar.
                this.maxVolume = this.soundModeController.getMaxLevel(AudioManager.STREAM_MUSIC);
            } catch (Throwable ignore) {
            }
            // If a view lookup failed, the resulting exception ends the rebuild here and the
            // remaining listeners stay unbound.
            this.bindListeners();
        } catch (Throwable ignore2) {
        }
    }

    /**
     * Starts the worker thread on first use and then copies the system brightness and music volume
     * into the bars and icons.
     */
    public final void syncSystemValues() {
        if (this.workerThread == null) {
            (this.workerThread = new HandlerThread("SetVolumeBrightness")).start();
        }
        if (this.workerThread != null && this.workerHandler == null) {
            this.workerHandler = new VolumeBrightnessHandler(this,
                    this.workerThread.getLooper());
        }
        // The screen_brightness setting is read directly; if it is missing the bar shows 0.
        int currentBrightness = 0;
        try {
            currentBrightness = Settings.System.getInt(this.brightnessController.context.getContentResolver(),
                    "screen_brightness");
        } catch (Settings.SettingNotFoundException ignore) {
        }
        // The icon is set before the bar because setProgress triggers onProgressChanged with
        // fromUser false, which sends nothing back to the system.
        this.setIconBrightness(currentBrightness);
        this.brightnessSeekBar.setProgress(currentBrightness);
        this.updateVolumeUi();
    }

    /**
     * Converts the stream level to bar progress by multiplying by the integer quotient. Example:
     * maxVolume 15 gives 255 / 15 = 17, so level 9 shows as 153; the default maxVolume 10 gives
     * 25, so level 10 shows as 250.
     */
    public final void updateVolumeUi() {
        // Integer ratio between the seek bar range and the stream's maximum level
        final int progress = (int) (this.soundModeController.getLevel(AudioManager.STREAM_MUSIC) * (float) (this.scaleMax / this.maxVolume));
        this.setIconVolume(progress);
        this.volumeSeekBar.setProgress(progress);
        // Stores the level in stream units, so the equality check in onProgressChanged compares
        // levels, not progress values.
        ControlCenterView.lastVolumeIndex = this.soundModeController.getLevel(AudioManager.STREAM_MUSIC);
    }

    /**
     * Starts a new plain thread on each call; any exception from starting it is swallowed.
     */
    public final void launchInBackground() {
        try {
            new Thread(new BackgroundLaunchRunnable(this)).start();
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public final void onPreferenceChanged(final String key) {
        if (key != null) {
            switch (key) {
                case "position": {
                    // 3 is used when the key is missing or the read fails.
                    int newPosition = 3;
                    try {
                        newPosition = ((SharedPrefs) this.preferences).getInt(key, 3);
                    } catch (Throwable ignore) {
                    }
                    this.position = newPosition;
                    if (this.mainLayout != null) {
                        // The new animation type applies to the next show at once, without waiting
                        // for reattachment.
                        this.mainLayout.setAnimationType(newPosition);
                        break;
                    }
                    break;
                }
                case "music_layout_expand": {
                    boolean expand = false;
                    try {
                        expand = ((SharedPrefs) this.preferences).getBoolean(key, false);
                    } catch (Throwable ignore) {
                    }
                    // Same gate as in the constructor: the switch counts only while
                    // notification-listener access is granted.
                    this.musicLayoutExpanded = expand && isNotificationListenerEnabled();
                    break;
                }
                case "favorite_action_choose": {
                    // A new favourite list rebuilds the whole layout with the current
                    // configuration, which refills every slot and rereads brightness and volume.
                    this.onConfigurationChanged(this.resources.getConfiguration());
                    break;
                }
            }
        }
    }

    @Override
    public final void onProgressChanged(final VerticalSeekBar verticalSeekBar, final int progress, final boolean fromUser) {
        if (verticalSeekBar != null) {
            switch (verticalSeekBar.getId()) {
                case R.id.seekbar_volume: {
                    // Progress set from code, such as in updateVolumeUi, arrives with fromUser
                    // false and is ignored, so the system level is never written back from a read.
                    if (this.soundModeController == null || !fromUser) {
                        return;
                    }
                    this.setIconVolume(progress);
                    // Example: progress 170 with maxVolume 15 gives 2550 / 255 = 10.
                    final int level = progress * this.maxVolume / this.scaleMax;
                    // lastVolumeIndex holds the level last sent, or read from the system by
                    // updateVolumeUi, so progress ticks that land on the same level send nothing
                    // to the worker.
                    if (ControlCenterView.lastVolumeIndex == level) {
                        return;
                    }
                    ControlCenterView.lastVolumeIndex = level;
                    if (this.workerHandler == null) {
                        return;
                    }
                    // Dropping every pending message and callback on the worker handler leaves one
                    // queued request after a burst of moves; this also drops a pending brightness
                    // message.
                    this.workerHandler.removeCallbacksAndMessages(null);
                    this.workerHandler.sendEmptyMessage(1);
                    break;
                }
                case R.id.seekbar_brightness: {
                    // On API 23+ a user's change without WRITE_SETTINGS closes the panels and
                    // opens the permission screen; programmatic changes leave the panel open.
                    if (fromUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.context)) {
                        this.openPermissionSettings();
                        return;
                    }
                    if (this.brightnessController == null || !fromUser) {
                        return;
                    }
                    this.setIconBrightness(progress);
                    // The new value is stored in the static field because the empty message
                    // carries nothing.
                    ControlCenterView.brightnessValue = progress;
                    if (this.workerHandler == null) {
                        return;
                    }
                    this.workerHandler.removeCallbacksAndMessages(null);
                    this.workerHandler.sendEmptyMessage(2);
                    break;
                }
            }
        }
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
        this.animating = true;
        if (this.backKeyListener != null) {
            // The back-key listener must be a ControlCenterService; any other listener makes this
            // cast throw.
            ControlCenterService controlCenterService = (ControlCenterService) this.backKeyListener;
            if (!controlCenterService.expanded) {
                return;
            }
            // Removes the window dim while the panel animates, only when the service is expanded.
            controlCenterService.setDimAmount(0.0f);
            controlCenterService.windowManager.updateViewLayout(controlCenterService.rootView, controlCenterService.layoutParams);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // A panel left GONE by a pop-up is restored with the animation type of the current
            // position.
            if (this.mainLayout != null && this.mainLayout.getVisibility() == GONE) {
                this.mainLayout.setAnimationType(this.position);
                this.mainLayout.setVisibility(View.VISIBLE);
            }
            this.syncSystemValues();
            mainHandler.removeCallbacks(this.autoHideRunnable);
            mainHandler.postDelayed(this.autoHideRunnable, this.autoHideDelay);
            // An orientation change while detached is caught up here by a full rebuild.
            if (this.orientation != this.resources.getConfiguration().orientation) {
                this.rebuildLayout();
            }
            final ScreenReceiverManager screenReceiver = this.screenReceiver;
            // No registration happens when the constructor did not create a receiver.
            if (screenReceiver.receiver == null) {
                return;
            }
            // On API 33 and later the registration goes through ReceiverCompat; earlier versions
            // use the context method directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(screenReceiver.context,
                        screenReceiver.receiver,
                        screenReceiver.filter);
                return;
            }
            screenReceiver.context.registerReceiver(screenReceiver.receiver,
                    screenReceiver.filter);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public final void onClick(final View view) {
        try {
            if (view != null) {
                switch (view.getId()) {
                    case R.id.airplane_action: {
                        // Airplane mode toggles and then the whole control center closes.
                        this.airplaneAction.toggle();
                        this.dismissPanels();
                        break;
                    }
                    // Shows the timeout picker in place of the main panel; type 4 sets the fade
                    // animation for when the panel comes back.
                    case R.id.action_time_out: {
                        this.screenTimeOutLayout.setVisibility(View.VISIBLE);
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.GONE);
                        break;
                    }
                    case R.id.action_silent: {
                        final NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // Before API 23 there is no policy-access check, so the toggle runs
                        // whenever the manager exists.
                        if (notificationManager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notificationManager.isNotificationPolicyAccessGranted())) {
                            this.silentAction.toggle();
                            String message;
                            if (this.silentAction.getState()) {
                                message = this.resources.getString(R.string.do_not_disturb_on);
                            } else {
                                message = this.resources.getString(R.string.do_not_disturb_off);
                            }
                            this.showMessage(message);
                            break;
                        }
                        // Without access the panel closes first, then the policy-access settings
                        // screen opens; a launch failure shows a not-found toast.
                        this.dismissPanels();
                        try {
                            final NotificationManager policyManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                            final boolean granted = policyManager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || policyManager.isNotificationPolicyAccessGranted());
                            if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                final Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                                // FLAG_ACTIVITY_NEW_TASK is required because the context here is
                                // not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.context.startActivity(intent);
                            }
                            break;
                        } catch (Throwable t) {
                            Toast.makeText(this.context, R.string.application_not_found, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                    case R.id.wifi_action: {
                        final WifiActionView wifiActionView = this.wifiAction;
                        // The compound assignment flips the state and tests the new value: true
                        // runs the transition forward, false runs it in reverse.
                        if (wifiActionView.state ^= true) {
                            wifiActionView.transition.startTransition(300);
                        } else {
                            wifiActionView.transition.reverseTransition(300);
                        }
                        // The handler is static on ImageViewClickAnimation; clearing it means a
                        // second tap within 300 ms cancels the first toggle, so only the last
                        // state is applied after the transition ends.
                        final Handler clickHandler = ImageViewClickAnimation.handler;
                        clickHandler.removeCallbacksAndMessages(null);
                        clickHandler.postDelayed(new WifiToggleRunnable(wifiActionView), 300L);
                        String message;
                        if (this.wifiAction.getState()) {
                            message = this.resources.getString(R.string.wifi_on);
                        } else {
                            message = this.resources.getString(R.string.wifi_off);
                        }
                        this.showMessage(message);
                        break;
                    }
                    case R.id.bluetooth_action: {
                        final BluetoothActionView bluetoothActionView = this.bluetoothAction;
                        if (bluetoothActionView.state ^= true) {
                            bluetoothActionView.transition.startTransition(300);
                        } else {
                            bluetoothActionView.transition.reverseTransition(300);
                        }
                        // Removing the runnable before reposting it means rapid taps apply the
                        // state once, 268 ms after the last tap.
                        final Runnable applyRunnable = bluetoothActionView.applyRunnable;
                        try {
                            bluetoothActionView.removeCallbacks(applyRunnable);
                            bluetoothActionView.postOnAnimationDelayed(applyRunnable, 268L);
                        } catch (Throwable ignore) {
                        }
                        String message;
                        if (this.bluetoothAction.getState()) {
                            message = this.resources.getString(R.string.bluetooth_on);
                        } else {
                            message = this.resources.getString(R.string.bluetooth_off);
                        }
                        this.showMessage(message);
                        break;
                    }
                    // Same pattern as Bluetooth: flip, animate for 300 ms, apply after 268 ms,
                    // then show the new state.
                    case R.id.sync_action: {
                        final SyncActionView syncActionView = this.syncAction;
                        if (syncActionView.state ^= true) {
                            syncActionView.transition.startTransition(300);
                        } else {
                            syncActionView.transition.reverseTransition(300);
                        }
                        final Runnable applyRunnable = syncActionView.applyRunnable;
                        try {
                            syncActionView.removeCallbacks(applyRunnable);
                            syncActionView.postOnAnimationDelayed(applyRunnable, 268L);
                        } catch (Throwable ignore) {
                        }
                        String message;
                        if (this.syncAction.getState()) {
                            message = this.resources.getString(R.string.sync_on);
                        } else {
                            message = this.resources.getString(R.string.sync_off);
                        }
                        this.showMessage(message);
                        break;
                    }
                    case R.id.action_rotate: {
                        // On API 23 and later, rotation needs WRITE_SETTINGS; without it the panel
                        // closes and the permission screen opens instead of toggling.
                        boolean canWrite = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this.context)) {
                            canWrite = false;
                        }
                        if (canWrite) {
                            this.rotateAction.toggle();
                            String message;
                            if (this.rotateAction.getState()) {
                                message = this.resources.getString(R.string.orientation_on);
                            } else {
                                message = this.resources.getString(R.string.orientation_off);
                            }
                            this.showMessage(message);
                            break;
                        }
                        this.openPermissionSettings();
                        break;
                    }
                    // Closing the brightness pop-up rereads the system value first, so the bar
                    // matches what was set while the pop-up was open.
                    case R.id.layout_brightness_expanded: {
                        int currentBrightness = 0;
                        try {
                            currentBrightness = Settings.System.getInt(this.brightnessController.context.getContentResolver(),
                                    "screen_brightness");
                        } catch (Settings.SettingNotFoundException ignore) {
                        }
                        this.setIconBrightness(currentBrightness);
                        this.brightnessSeekBar.setProgress(currentBrightness);
                        if (this.isViewAdded(this.brightnessPanel)) {
                            this.removeView(this.brightnessPanel);
                        }
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Closing the sound pop-up resyncs the volume bar from the stream before the
                    // main panel returns.
                    case R.id.layout_sound_mode_expanded: {
                        this.updateVolumeUi();
                        if (this.isViewAdded(this.soundModePanel)) {
                            this.removeView(this.soundModePanel);
                        }
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // After the flash pop-up closes the auto-hide waits five minutes, and the
                    // early return skips the one-minute rearm at the end of the switch.
                    case R.id.layout_flash_expanded: {
                        if (this.isViewAdded(this.flashPanel)) {
                            this.removeView(this.flashPanel);
                        }
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.VISIBLE);
                        mainHandler.removeCallbacks(this.autoHideRunnable);
                        mainHandler.postDelayed(this.autoHideRunnable, 300000L);
                        return;
                    }
                    case R.id.layout_music_expanded: {
                        if (this.isViewAdded(this.musicExpandedView)) {
                            this.removeView(this.musicExpandedView);
                        }
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                    // A tap on the root view itself, outside the panel, closes the main panel when
                    // it is shown and still; otherwise it closes the timeout picker and each open
                    // pop-up and brings the main panel back.
                    case R.id.root_layout: {
                        // An attached animation means an exit is already under way, so no second
                        // collapse starts.
                        if (this.mainLayout != null && this.mainLayout.getVisibility() == View.VISIBLE && this.mainLayout.getAnimation() == null) {
                            this.collapseView();
                            break;
                        }
                        if (this.screenTimeOutLayout.getVisibility() == View.VISIBLE) {
                            this.screenTimeOutLayout.setVisibility(GONE);
                            this.mainLayout.setAnimationType(4);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.isViewAdded(this.brightnessPanel)) {
                            int currentBrightness = 0;
                            try {
                                currentBrightness = Settings.System.getInt(this.brightnessController.context.getContentResolver(),
                                        "screen_brightness");
                            } catch (Settings.SettingNotFoundException ignore) {
                            }
                            this.setIconBrightness(currentBrightness);
                            this.brightnessSeekBar.setProgress(currentBrightness);
                            this.removeView(this.brightnessPanel);
                            this.mainLayout.setAnimationType(4);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.isViewAdded(this.soundModePanel)) {
                            this.updateVolumeUi();
                            this.removeView(this.soundModePanel);
                            this.mainLayout.setAnimationType(4);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.isViewAdded(this.flashPanel)) {
                            this.removeView(this.flashPanel);
                            this.mainLayout.setAnimationType(4);
                            this.mainLayout.setVisibility(View.VISIBLE);
                        }
                        if (this.isViewAdded(this.musicExpandedView)) {
                            this.removeView(this.musicExpandedView);
                            this.mainLayout.setAnimationType(4);
                            this.mainLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        break;
                    }
                }
            }
            // Any handled click pushes auto-hide back by another minute.
            mainHandler.removeCallbacks(this.autoHideRunnable);
            mainHandler.postDelayed(this.autoHideRunnable, this.autoHideDelay);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        try {
            // Resets visual state so the next attach starts with no background and a hidden arrow.
            this.backgroundAnimatePending = false;
            this.animating = false;
            this.setBackgroundResource(0);
            this.backgroundDrawable = null;
            if (this.arrowDown != null) {
                this.arrowDown.setAlpha(0.0f);
            }
            if (this.screenReceiver.receiver != null) {
                this.screenReceiver.context.unregisterReceiver(this.screenReceiver.receiver);
            }
            // Clears every callback on the shared static handler, including auto-hide and any
            // posted by other instances.
            mainHandler.removeCallbacksAndMessages(null);
            this.workerHandler.removeCallbacksAndMessages(null);
            // Quitting the thread and setting both fields to null makes the next syncSystemValues
            // start fresh.
            this.workerThread.quit();
            this.workerHandler = null;
            this.workerThread = null;
        } catch (Throwable t) {
            // On failure the background is still made transparent so a stale drawable is not kept.
            t.getMessage();
            this.setBackgroundColor(Color.TRANSPARENT);
            this.backgroundDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent != null && view == null) {
            final int action = motionEvent.getAction();
            // One tracker serves a whole gesture; it is recycled and set to null after release.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(motionEvent);
            this.mainLayout.getTranslationX();
            this.mainLayout.getTranslationY();
            float velocity;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    // The down point starts both minimum extremes, and the panel jumps to follow
                    // the finger at once.
                    this.touchRawX = motionEvent.getRawX();
                    this.touchRawY = motionEvent.getRawY();
                    this.minTouchX = this.touchRawX;
                    this.minTouchY = this.touchRawY;
                    this.collapseViewOrApply();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    this.touchRawX = motionEvent.getRawX();
                    this.touchRawY = motionEvent.getRawY();
                    // Track the extreme finger positions for swipe detection
                    if (this.maxTouchX < this.touchRawX) {
                        this.maxTouchX = this.touchRawX;
                    }
                    if (this.minTouchX > this.touchRawX) {
                        this.minTouchX = this.touchRawX;
                    }
                    if (this.maxTouchY < this.touchRawY) {
                        this.maxTouchY = this.touchRawY;
                    }
                    if (this.minTouchY > this.touchRawY) {
                        this.minTouchY = this.touchRawY;
                    }
                    this.collapseViewOrApply();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // Without the scrolling flag a release is a tap, and everything is dismissed.
                    if (this.controlViewScrolling) {
                        try {
                            if (this.velocityTracker != null) {
                                // Velocity in pixels per second, capped at the fling maximum.
                                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                            }
                            if (this.arrowDown != null) {
                                this.arrowDown.postOnAnimation(this.fadeInArrowRunnable);
                            }
                            this.touchRawX = motionEvent.getRawX();
                            this.touchRawY = motionEvent.getRawY();
                            switch (this.position) {
                                case 0: {
                                    // With neither a background nor blur, release does nothing for
                                    // this position.
                                    if (this.mainLayout == null || this.backgroundDrawable == null && !this.useBlurBackground) {
                                        break;
                                    }
                                    // Upward exit: the finger must end above its lowest point by
                                    // more than minDistance. Example: lowest 1500, release at
                                    // 1350, minDistance 100 gives 150 and the panel slides out;
                                    // release at 1450 springs it back.
                                    if (this.touchRawY < this.maxTouchY && this.maxTouchY - this.touchRawY > this.minDistance) {
                                        this.startSlideAnimation(0);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null && !this.useBlurBackground) {
                                            // The fade is shorter for a brighter start: alpha 200
                                            // fades to 0 in 250 ms, alpha 0 takes 450 ms.
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 0}).setDuration(450 - this.panelAlpha).start();
                                        }
                                        break;
                                    }
                                    // Not far enough: spring the panel back into place
                                    final FlingAnimator flingAnimator = new FlingAnimator(this.mainLayout, FlingEdges.END, this.screenHeight - this.panelHeight);
                                    final SpringConfig config = new SpringConfig();
                                    config.setDamping(0.6f);
                                    config.setStiffness(200.0f);
                                    flingAnimator.spring = config;
                                    if (this.velocityTracker != null) {
                                        velocity = this.velocityTracker.getYVelocity();
                                    } else {
                                        // Without a tracker the spring starts at 5 dp per second
                                        // in pixels; at density 3 that is 15.
                                        velocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, this.resources.getDisplayMetrics());
                                    }
                                    flingAnimator.velocity = velocity;
                                    // Starts the spring where collapseViewOrApply last placed the
                                    // panel, so there is no jump on release.
                                    flingAnimator.setStart(this.touchRawY - this.panelHeight + this.bottomPadding);
                                    flingAnimator.setEnd(this.screenHeight - this.panelHeight);
                                    flingAnimator.start();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        if (this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null) {
                                            // Restores full opacity in 500 - alpha ms; example:
                                            // alpha 120 takes 380 ms, and panelAlpha is reset to
                                            // 255.
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 255}).setDuration(500 - this.panelAlpha).start();
                                            this.backgroundAnimatePending = false;
                                            this.panelAlpha = 255;
                                        } else {
                                            // With no background, or an alpha out of range, the
                                            // fade-in waits for the next setBackground call.
                                            this.backgroundAnimatePending = true;
                                        }
                                    }
                                    // Blur mode does not fade the background, so it restores the
                                    // window dim to 0.3 instead, only when the service is
                                    // expanded.
                                    if (!this.useBlurBackground || this.backKeyListener == null) {
                                        break;
                                    }
                                    final ControlCenterService controlCenterService = (ControlCenterService) this.backKeyListener;
                                    try {
                                        if (controlCenterService.expanded) {
                                            controlCenterService.setDimAmount(0.3f);
                                            controlCenterService.windowManager.updateViewLayout(controlCenterService.rootView, controlCenterService.layoutParams);
                                        }
                                    } catch (Throwable t2) {
                                        t2.getMessage();
                                    }
                                    break;
                                }
                                case 3: {
                                    if (this.mainLayout == null || this.backgroundDrawable == null && !this.useBlurBackground) {
                                        break;
                                    }
                                    // Downward exit: the finger must end below its highest point
                                    // by more than minDistance. Example: highest 600, release at
                                    // 750 gives 150, more than 100, so the panel slides down.
                                    if (this.touchRawY > this.minTouchY && this.touchRawY - this.minTouchY > this.minDistance) {
                                        this.startSlideAnimation(3);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null && !this.useBlurBackground) {
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 0}).setDuration(450 - this.panelAlpha).start();
                                        }
                                        break;
                                    }
                                    final FlingAnimator flingAnimator = new FlingAnimator(this.mainLayout, FlingEdges.END, this.screenHeight - this.panelHeight);
                                    final SpringConfig config = new SpringConfig();
                                    config.setDamping(0.6f);
                                    config.setStiffness(200.0f);
                                    flingAnimator.spring = config;
                                    if (this.velocityTracker != null) {
                                        velocity = this.velocityTracker.getYVelocity();
                                    } else {
                                        velocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, this.resources.getDisplayMetrics());
                                    }
                                    flingAnimator.velocity = velocity;
                                    // For this position the panel top follows the finger, so the
                                    // spring starts at the raw y.
                                    flingAnimator.setStart(this.touchRawY);
                                    flingAnimator.setEnd(this.screenHeight - this.panelHeight);
                                    flingAnimator.start();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        if (this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null) {
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 255}).setDuration(500 - this.panelAlpha).start();
                                            this.backgroundAnimatePending = false;
                                            this.panelAlpha = 255;
                                        } else {
                                            this.backgroundAnimatePending = true;
                                        }
                                    }
                                    if (!this.useBlurBackground || this.backKeyListener == null) {
                                        break;
                                    }
                                    final ControlCenterService controlCenterService = (ControlCenterService) this.backKeyListener;
                                    try {
                                        if (controlCenterService.expanded) {
                                            controlCenterService.setDimAmount(0.3f);
                                            controlCenterService.windowManager.updateViewLayout(controlCenterService.rootView, controlCenterService.layoutParams);
                                        }
                                    } catch (Throwable t2) {
                                        t2.getMessage();
                                    }
                                    break;
                                }
                                case 1: {
                                    if (this.mainLayout == null || this.backgroundDrawable == null && !this.useBlurBackground) {
                                        break;
                                    }
                                    // Leftward exit: the finger must end left of its rightmost
                                    // point by more than minDistance. Otherwise the panel springs
                                    // back to x 0 with damping 0.66 and a 10 dp fallback velocity.
                                    if (this.touchRawX < this.maxTouchX && this.maxTouchX - this.touchRawX > this.minDistance) {
                                        this.startSlideAnimation(1);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null && !this.useBlurBackground) {
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 0}).setDuration(450 - this.panelAlpha).start();
                                        }
                                        break;
                                    }
                                    final FlingAnimator flingAnimator = new FlingAnimator(this.mainLayout, FlingEdges.START, 0.0f);
                                    final SpringConfig config = new SpringConfig();
                                    config.setDamping(0.66f);
                                    config.setStiffness(200.0f);
                                    flingAnimator.spring = config;
                                    if (this.velocityTracker != null) {
                                        velocity = this.velocityTracker.getXVelocity();
                                    } else {
                                        velocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.resources.getDisplayMetrics());
                                    }
                                    flingAnimator.velocity = velocity;
                                    // Matches the drag placement. Example: width 1080, padding 100
                                    // and a release at 900 give a start of -80.
                                    flingAnimator.setStart(motionEvent.getRawX() - this.screenWidth + this.horizontalPadding);
                                    flingAnimator.setEnd(0.0f);
                                    flingAnimator.start();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        if (this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null) {
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 255}).setDuration(450 - this.panelAlpha).start();
                                            this.backgroundAnimatePending = false;
                                            this.panelAlpha = 255;
                                        } else {
                                            this.backgroundAnimatePending = true;
                                        }
                                    }
                                    if (!this.useBlurBackground || this.backKeyListener == null) {
                                        break;
                                    }
                                    final ControlCenterService controlCenterService = (ControlCenterService) this.backKeyListener;
                                    try {
                                        if (controlCenterService.expanded) {
                                            controlCenterService.setDimAmount(0.3f);
                                            controlCenterService.windowManager.updateViewLayout(controlCenterService.rootView, controlCenterService.layoutParams);
                                        }
                                    } catch (Throwable t2) {
                                        t2.getMessage();
                                    }
                                    break;
                                }
                                case 2: {
                                    if (this.mainLayout == null || this.backgroundDrawable == null && !this.useBlurBackground) {
                                        break;
                                    }
                                    // Rightward exit: the finger must end right of its leftmost
                                    // point by more than minDistance; otherwise the panel springs
                                    // back to x 0.
                                    if (this.touchRawX > this.minTouchX && this.touchRawX - this.minTouchX > this.minDistance) {
                                        this.startSlideAnimation(2);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null && !this.useBlurBackground) {
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 0}).setDuration(450 - this.panelAlpha).start();
                                        }
                                        break;
                                    }
                                    final FlingAnimator flingAnimator = new FlingAnimator(this.mainLayout, FlingEdges.START, 0.0f);
                                    final SpringConfig config = new SpringConfig();
                                    config.setDamping(0.66f);
                                    config.setStiffness(200.0f);
                                    flingAnimator.spring = config;
                                    if (this.velocityTracker != null) {
                                        velocity = this.velocityTracker.getXVelocity();
                                    } else {
                                        velocity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, this.resources.getDisplayMetrics());
                                    }
                                    flingAnimator.velocity = velocity;
                                    // Matches the drag placement for this edge: finger x minus the
                                    // side padding.
                                    flingAnimator.setStart(this.touchRawX - this.horizontalPadding);
                                    flingAnimator.setEnd(0.0f);
                                    flingAnimator.start();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        if (this.panelAlpha >= 0 && this.panelAlpha <= 255 && this.backgroundDrawable != null) {
                                            ObjectAnimator.ofInt(this.backgroundDrawable, "alpha", new int[]{this.panelAlpha, 255}).setDuration(450 - this.panelAlpha).start();
                                            this.backgroundAnimatePending = false;
                                            this.panelAlpha = 255;
                                        } else {
                                            this.backgroundAnimatePending = true;
                                        }
                                    }
                                    if (!this.useBlurBackground || this.backKeyListener == null) {
                                        break;
                                    }
                                    final ControlCenterService controlCenterService = (ControlCenterService) this.backKeyListener;
                                    try {
                                        if (controlCenterService.expanded) {
                                            controlCenterService.setDimAmount(0.3f);
                                            controlCenterService.windowManager.updateViewLayout(controlCenterService.rootView, controlCenterService.layoutParams);
                                        }
                                    } catch (Throwable t2) {
                                        t2.getMessage();
                                    }
                                    break;
                                }
                            }
                            // The tracker is released only on the scrolling path; the next gesture
                            // obtains a new one.
                            if (this.velocityTracker != null) {
                                this.velocityTracker.recycle();
                                this.velocityTracker = null;
                            }
                        } catch (Throwable t3) {
                            t3.getMessage();
                        }
                    } else {
                        this.dismissPanels();
                    }
                    // Clearing the flag and the maximum extremes prepares the next gesture; the
                    // minimum extremes are reset at the next down.
                    this.setControlViewScrolling(false);
                    this.maxTouchY = 0.0f;
                    this.maxTouchX = 0.0f;
                    break;
                }
            }
        } else if (motionEvent != null) {
            final int action = motionEvent.getAction();
            // Press feedback: controls grow to 110% over 350 ms on down and return to 100% on up.
            final EaseInterpolator standard = Interpolators.standard;
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    switch (view.getId()) {
                        case R.id.airplane_action:
                        case R.id.sync_action:
                        case R.id.wifi_action:
                        case R.id.bluetooth_action: {
                            // The four connection toggles share one container, so a press on any
                            // of them scales the whole group.
                            this.connectionsLayout.animate().scaleX(1.1f).scaleY(1.1f).setDuration(350L).setInterpolator(standard);
                            break;
                        }
                        case R.id.seekbar_volume: {
                            this.volumeSeekBar.animate().scaleX(1.1f).scaleY(1.1f).setDuration(350L).setInterpolator(standard);
                            this.volumeIcon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(350L).setInterpolator(standard);
                            break;
                        }
                        case R.id.seekbar_brightness: {
                            this.brightnessSeekBar.animate().scaleX(1.1f).scaleY(1.1f).setDuration(350L).setInterpolator(standard);
                            this.brightnessIcon.animate().scaleX(1.1f).scaleY(1.1f).setDuration(350L).setInterpolator(standard);
                            break;
                        }
                    }
                    // A press anywhere on a bound control pushes auto-hide back by another minute.
                    mainHandler.removeCallbacks(this.autoHideRunnable);
                    mainHandler.postDelayed(this.autoHideRunnable, this.autoHideDelay);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    switch (view.getId()) {
                        case R.id.airplane_action:
                        case R.id.sync_action:
                        case R.id.wifi_action:
                        case R.id.bluetooth_action: {
                            this.connectionsLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350L).setInterpolator(standard);
                            break;
                        }
                        case R.id.seekbar_volume: {
                            this.volumeSeekBar.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350L).setInterpolator(standard);
                            this.volumeIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350L).setInterpolator(standard);
                            break;
                        }
                        case R.id.seekbar_brightness: {
                            this.brightnessSeekBar.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350L).setInterpolator(standard);
                            this.brightnessIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(350L).setInterpolator(standard);
                            break;
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * Makes the main panel visible and plays its entry animation; setting the pending flag first
     * makes the next setBackground fade the background in.
     */
    public final void showControlCenter() {
        if (this.mainLayout != null) {
            this.backgroundAnimatePending = true;
            this.mainLayout.setEnabled(true);
            this.mainLayout.setVisibility(View.VISIBLE);
            final ConstraintLayoutAnimation mainLayout = this.mainLayout;
            // The animation comes from the main layout's own fields, chosen by its type: 0 up, 1
            // left, 2 right, 3 down, 4 and any value other than 5 fade, 5 none. A missing
            // animation leaves the panel visible but not animated.
            final int animationType = mainLayout.animationType;
            Animation animation;
            if (animationType != 0) {
                if (animationType != 1) {
                    if (animationType != 2) {
                        if (animationType != 3) {
                            if (animationType != 4) {
                                if (animationType == 5) {
                                    return;
                                }
                                animation = mainLayout.fadeOutAnimation;
                                if (animation == null) {
                                    return;
                                }
                            } else {
                                animation = mainLayout.fadeOutAnimation;
                                if (animation == null) {
                                    return;
                                }
                            }
                        } else {
                            animation = mainLayout.slideDownAnimation;
                            if (animation == null) {
                                return;
                            }
                        }
                    } else {
                        animation = mainLayout.slideRightOutAnimation;
                        if (animation == null) {
                            return;
                        }
                    }
                } else {
                    animation = mainLayout.slideLeftOutAnimation;
                    if (animation == null) {
                        return;
                    }
                }
            } else {
                animation = mainLayout.slideUpAnimation;
                if (animation == null) {
                    return;
                }
            }
            this.mainLayout.startAnimation(animation);
        }
    }

    public final void loadFavoriteActions() {
        ArrayList<String> list;
        try {
            // The defaults are joined with the same separator used to split, so a missing stored
            // value decodes back to the default four slots.
            final String join = TextUtils.join("\u201a\u2017\u201a", this.favoriteActions);
            final String stored = ((SharedPrefs) this.preferences).getString("favorite_action_choose", join);
            list = new ArrayList<String>(Arrays.asList(TextUtils.split(stored, "\u201a\u2017\u201a")));
        } catch (Throwable t) {
            // If reading or splitting fails, the default list is used directly.
            list = this.favoriteActions;
        }
        if (list != null) {
            // The slot counter includes null entries, so each stored position keeps its slot index.
            int slot = 0;
            for (final String action : list) {
                if (action != null) {
                    int layout_id;
                    switch (action) {
                        case "com.examplevendor.controlcenter.control_calculator": {
                            layout_id = R.layout.calculator_action_view_stub;
                            break;
                        }
                        case "com.examplevendor.controlcenter.control_camera": {
                            layout_id = R.layout.camera_action_view_stub;
                            break;
                        }
                        case "com.examplevendor.controlcenter.control_record": {
                            layout_id = R.layout.record_action_view_stub;
                            break;
                        }
                        case "com.examplevendor.controlcenter.control_screenshot": {
                            layout_id = R.layout.screenshot_action_view_stub;
                            break;
                        }
                        case "com.examplevendor.controlcenter.control_clock": {
                            layout_id = R.layout.clock_action_view_stub;
                            break;
                        }
                        case "com.examplevendor.controlcenter.control_flashlight": {
                            layout_id = R.layout.flash_action_view_stub;
                            break;
                        }
                        // Any id not listed here goes to the custom stub, which setControlAction
                        // tags with its slot index.
                        default: {
                            layout_id = R.layout.custom_action_1_stub;
                            break;
                        }
                    }
                    // Entries past index 7 reach no case in setControlAction and are dropped.
                    setControlAction(slot, layout_id);
                }
                ++slot;
            }
        }
    }

    /**
     * Maps brightness to four icons: 0 to 59, 60 to 129, 130 to 179, then 180 and up. Example: 150
     * picks the third icon. When the right icon is already shown the chain falls through without a
     * change, and negative values change nothing.
     */
    private void setIconBrightness(final int brightness) {
        try {
            if (brightness >= 0 && brightness < 60 && this.isDrawableDifferent(this.brightnessIcon, R.drawable.ic_brightness_0)) {
                this.brightnessIcon.setImageResource(R.drawable.ic_brightness_0);
            } else if (brightness >= 60 && brightness < 130 && this.isDrawableDifferent(this.brightnessIcon, R.drawable.ic_brightness_1)) {
                this.brightnessIcon.setImageResource(R.drawable.ic_brightness_1);
            } else if (brightness >= 130 && brightness < 180 && this.isDrawableDifferent(this.brightnessIcon, R.drawable.ic_brightness_2)) {
                this.brightnessIcon.setImageResource(R.drawable.ic_brightness_2);
            } else if (brightness >= 180 && this.isDrawableDifferent(this.brightnessIcon, R.drawable.ic_brightness)) {
                this.brightnessIcon.setImageResource(R.drawable.ic_brightness);
            }
        } catch (Throwable t) {
            // On any failure the full-brightness icon is set.
            this.brightnessIcon.setImageDrawable(this.resources.getDrawable(R.drawable.ic_brightness));
        }
    }

    /**
     * Maps bar progress to five icons: 0 to 16, 17 to 59, 60 to 129, 130 to 179, then 180 and up.
     * Example: level 3 with maxVolume 15 is progress 51, which shows the second icon.
     */
    private void setIconVolume(final int progress) {
        try {
            if (progress >= 0 && progress < 17 && this.isDrawableDifferent(this.volumeIcon, R.drawable.ic_volume_mute)) {
                this.volumeIcon.setImageResource(R.drawable.ic_volume_mute);
            } else if (progress >= 17 && progress < 60 && this.isDrawableDifferent(this.volumeIcon, R.drawable.ic_volume_0)) {
                this.volumeIcon.setImageResource(R.drawable.ic_volume_0);
            } else if (progress >= 60 && progress < 130 && this.isDrawableDifferent(this.volumeIcon, R.drawable.ic_volume_1)) {
                this.volumeIcon.setImageResource(R.drawable.ic_volume_1);
            } else if (progress >= 130 && progress < 180 && this.isDrawableDifferent(this.volumeIcon, R.drawable.ic_volume_2)) {
                this.volumeIcon.setImageResource(R.drawable.ic_volume_2);
            } else if (progress >= 180 && this.isDrawableDifferent(this.volumeIcon, R.drawable.ic_volume)) {
                this.volumeIcon.setImageResource(R.drawable.ic_volume);
            }
        } catch (Throwable t) {
            this.volumeIcon.setImageDrawable(this.resources.getDrawable(R.drawable.ic_volume));
        }
    }

    /**
     * Binds this class to every control found by findViews; only the brightness bar gets a
     * long-click listener, so onLongPress disables auto-brightness only for it.
     */
    public final void bindListeners() {
        this.setOnSwipeListener(this);
        this.brightnessSeekBar.setOnTouchListener(this);
        this.brightnessSeekBar.setOnLongClickListener(this);
        this.brightnessSeekBar.setOnSeekBarChangeListener(this);
        this.volumeSeekBar.setOnTouchListener(this);
        this.volumeSeekBar.setOnSeekBarChangeListener(this);
        this.rotateAction.setOnClickListener(this);
        this.silentAction.setOnClickListener(this);
        this.timeOutAction.setOnClickListener(this);
        this.screenTimeOutLayout.setOnFinishedSetTimeoutListener(this);
        this.airplaneAction.setOnClickListener(this);
        this.airplaneAction.setOnTouchListener(this);
        this.syncAction.setOnClickListener(this);
        this.syncAction.setOnTouchListener(this);
        this.wifiAction.setOnClickListener(this);
        this.wifiAction.setOnTouchListener(this);
        this.bluetoothAction.setOnClickListener(this);
        this.bluetoothAction.setOnTouchListener(this);
        this.musicPanel.setOnStartActivityListener(this);
        this.musicPanel.setOnTouchListener(this);
        this.musicPanel.setOnControlMusicListener(this);
        this.musicPanel.setOnLongClickListener(this);
        // Because the five animations report here, the end of each one runs dismissPanels through
        // onAnimationEnd.
        this.slideUpAnimation.setAnimationListener(this);
        this.slideLeftOutAnimation.setAnimationListener(this);
        this.slideRightOutAnimation.setAnimationListener(this);
        this.slideDownAnimation.setAnimationListener(this);
        this.fadeOutAnimation.setAnimationListener(this);
    }

    public final void findViews() {
        try {
            // Giving the root its id lets onClick treat taps on the empty area outside the panel
            // as the root_layout case.
            this.setId(R.id.root_layout);
            this.setOnClickListener(this);
            this.mainLayout = (ConstraintLayoutAnimation) this.findViewById(R.id.main_layout_control);
            this.musicPanel = (MusicPanelLayout) this.findViewById(R.id.music_control_panel);
            this.airplaneAction = (AirplaneActionView) this.findViewById(R.id.airplane_action);
            this.syncAction = (SyncActionView) this.findViewById(R.id.sync_action);
            this.wifiAction = (WifiActionView) this.findViewById(R.id.wifi_action);
            this.bluetoothAction = (BluetoothActionView) this.findViewById(R.id.bluetooth_action);
            this.rotateAction = (RotateActionView) this.findViewById(R.id.action_rotate);
            this.silentAction = (SilentActionView) this.findViewById(R.id.action_silent);
            this.timeOutAction = (ConstraintLayoutClickAnimation) this.findViewById(R.id.action_time_out);
            this.screenTimeOutLayout = (ScreenTimeOutLayout) this.findViewById(R.id.screen_timeout_layout);
            // Favourite slots are filled from the new stubs before the remaining lookups; each
            // slot stub can be inflated only once per layout.
            this.loadFavoriteActions();
            this.brightnessSeekBar = (VerticalSeekBar) this.findViewById(R.id.seekbar_brightness);
            this.connectionsLayout = (ConstraintLayoutClickAnimation) this.findViewById(R.id.connections_control_layout);
            this.volumeSeekBar = (VerticalSeekBar) this.findViewById(R.id.seekbar_volume);
            this.brightnessIcon = (AppCompatImageView) this.findViewById(R.id.icon_brightness);
            this.volumeIcon = (AppCompatImageView) this.findViewById(R.id.icon_volume);
            this.arrowDown = (AppCompatImageView) this.findViewById(R.id.arrow_down);
            this.slideUpAnimation = AnimationUtils.loadAnimation(this.context, R.anim.control_view_slide_up_top);
            this.slideLeftOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.control_view_slide_left_out);
            this.slideRightOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.control_view_slide_right_out);
            this.slideDownAnimation = AnimationUtils.loadAnimation(this.context, R.anim.control_view_slide_down);
            this.fadeOutAnimation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out_0);
            // A panel that is GONE gets the animation type of the current position for when it is
            // shown again.
            if (this.mainLayout != null && this.mainLayout.getVisibility() == GONE) {
                this.mainLayout.setAnimationType(this.position);
            }
        } catch (Throwable t) {
        }
    }

    public final boolean isScrolling() {
        return this.controlViewScrolling;
    }

    /**
     * Compares constant states, which drawables loaded from the same resource share, so an icon
     * already shown is not set again. A null view counts as different.
     */
    public final boolean isDrawableDifferent(final AppCompatImageView imageView, final int drawableId) {
        return imageView == null || imageView.getDrawable().getConstantState() != this.resources.getDrawable(drawableId).getConstantState();
    }

    /**
     * Reads the secure setting as colon-separated component names and returns true when any one
     * belongs to this package; an empty setting or any failure gives false.
     */
    public final boolean isNotificationListenerEnabled() {
        try {
            final String packageName = this.context.getPackageName();
            final String enabledListeners = Settings.Secure.getString(this.context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(enabledListeners)) {
                for (final String flattened : enabledListeners.split(":")) {
                    final ComponentName component = ComponentName.unflattenFromString(flattened);
                    if (component != null && TextUtils.equals(packageName, component.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            t.getMessage();
        }
        return false;
    }

    /**
     * Checks direct children only; a null view or a failed lookup counts as not added.
     */
    public final boolean isViewAdded(final BaseExpandedView baseExpandedView) {
        if (baseExpandedView != null) {
            try {
                if (this.indexOfChild(baseExpandedView) != -1) {
                    return true;
                }
            } catch (Throwable ignore) {
            }
            return false;
        }
        return false;
    }

    /**
     * Moves the panel with the finger at once, with zero duration, and, without blur, derives the
     * background alpha from how far the finger has travelled for the current edge.
     */
    public final void collapseViewOrApply() {
        try {
            switch (this.position) {
                case 0: {
                    // Measured once per value; a zero or negative height falls back to two thirds
                    // of the screen, 1600 for a 2400 px screen.
                    if (this.panelHeight == 0) {
                        this.panelHeight = this.mainLayout.getHeight();
                        if (this.panelHeight <= 0) {
                            this.panelHeight = this.screenHeight * 2 / 3;
                        }
                    }
                    // Places the panel's bottom edge below the finger. Example: finger at 1200,
                    // panel 1600, bottom padding 150 gives a top of -250.
                    this.mainLayout.animate().x(0.0f).y(this.touchRawY - this.panelHeight + this.bottomPadding).setDuration(0L).setStartDelay(0L).start();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !this.useBlurBackground && this.backgroundDrawable != null) {
                        // Example: a 2000 px screen with the finger at 1000 gives 229; from about
                        // 1111 downward the result is clamped to 255.
                        this.panelAlpha = (int) (this.touchRawY * 255.0f * 1.8f / this.screenHeight);
                        if (this.panelAlpha > 255) {
                            this.panelAlpha = 255;
                        }
                        // A negative alpha, which comes from a negative y, leaves the background
                        // unchanged.
                        if (this.panelAlpha < 0) {
                            return;
                        }
                        this.backgroundDrawable.setAlpha(this.panelAlpha);
                        return;
                    }
                    break;
                }
                case 3: {
                    // The panel top follows the finger, and its height is read again on each move.
                    this.mainLayout.animate().x(0.0f).y(this.touchRawY).setDuration(0L).start();
                    this.panelHeight = this.mainLayout.getHeight();
                    if (this.panelHeight == 0) {
                        this.panelHeight = this.screenHeight * 2 / 3;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !this.useBlurBackground && this.backgroundDrawable != null) {
                        // Example: a 2400 px screen, a 1600 px panel and the finger at 1600 give
                        // 800 × 255 / 1600 = 127.
                        this.panelAlpha = (int) ((this.screenHeight - this.touchRawY) * 255.0f / this.panelHeight);
                        if (this.panelAlpha > 255) {
                            this.panelAlpha = 255;
                        }
                        if (this.panelAlpha < 0) {
                            return;
                        }
                        this.backgroundDrawable.setAlpha(this.panelAlpha);
                        return;
                    }
                    break;
                }
                case 1: {
                    // The panel's right edge follows the finger, offset by the padding.
                    this.mainLayout.animate().x(this.touchRawX - this.screenWidth + this.horizontalPadding).translationY(0.0f).setDuration(0L).setStartDelay(0L).start();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !this.useBlurBackground && this.backgroundDrawable != null) {
                        // Example: the finger at 540 on a 1080 px screen gives 127; the alpha
                        // rises as the finger moves right.
                        this.panelAlpha = (int) (this.touchRawX * 255.0f / this.screenWidth);
                        if (this.panelAlpha > 255) {
                            this.panelAlpha = 255;
                        }
                        if (this.panelAlpha < 0) {
                            return;
                        }
                        this.backgroundDrawable.setAlpha(this.panelAlpha);
                        return;
                    }
                    break;
                }
                case 2: {
                    this.mainLayout.animate().x(this.touchRawX - this.horizontalPadding).translationY(0.0f).setDuration(0L).setStartDelay(0L).start();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !this.useBlurBackground && this.backgroundDrawable != null) {
                        final float width = this.screenWidth;
                        // Mirror of the left case: alpha falls as the finger moves right, 127 at
                        // the middle of a 1080 px screen.
                        this.panelAlpha = (int) ((width - this.touchRawX) * 255.0f / width);
                        if (this.panelAlpha > 255) {
                            this.panelAlpha = 255;
                        }
                        if (this.panelAlpha < 0) {
                            return;
                        }
                        this.backgroundDrawable.setAlpha(this.panelAlpha);
                        return;
                    }
                    break;
                }
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * Plays the exit for an edge only when no bar is held, the timeout picker is hidden and no
     * pop-up is shown; otherwise it does nothing. Any edge other than 0, 1 and 2 slides down.
     */
    public final void startSlideAnimation(final int slidePosition) {
        boolean hasMainLayout = false;
        if (!this.seekBarDragging && (this.screenTimeOutLayout == null || this.screenTimeOutLayout.getVisibility() != View.VISIBLE) && !this.isViewAdded(this.brightnessPanel) && !this.isViewAdded(this.soundModePanel) && !this.isViewAdded(this.flashPanel) && !this.isViewAdded(this.musicExpandedView)) {
            if (this.mainLayout != null) {
                hasMainLayout = true;
            }
            if (hasMainLayout) {
                switch (slidePosition) {
                    default: {
                        this.mainLayout.startAnimation(this.slideDownAnimation);
                        break;
                    }
                    case 0: {
                        this.mainLayout.startAnimation(this.slideUpAnimation);
                        break;
                    }
                    case 1: {
                        this.mainLayout.startAnimation(this.slideLeftOutAnimation);
                        break;
                    }
                    case 2: {
                        this.mainLayout.startAnimation(this.slideRightOutAnimation);
                        break;
                    }
                }
            } else {
                // With no main panel there is nothing to animate, so everything is dismissed.
                this.dismissPanels();
            }
        }
    }

    /**
     * Closes the control center before opening the permission screen; the new-task flag is needed
     * because the context is not an activity.
     */
    public final void openPermissionSettings() {
        try {
            this.dismissPanels();
            final Intent intent = new Intent(this.context, RequestPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("EXTRA_SETTINGS_PERMISSION");
            this.context.startActivity(intent);
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    public final void setScreenSize(final int screenWidth, final int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Panel height is taken only while the panel is visible, when its height is measured.
        if (this.mainLayout != null && this.mainLayout.getVisibility() == View.VISIBLE) {
            this.panelHeight = this.mainLayout.getHeight();
        }
    }

    /**
     * Shows the text in the custom toast at the top. The arrow fades out and is scheduled to
     * return after four seconds; removing the earlier runnable makes each message restart that
     * wait.
     */
    public final void showMessage(final String text) {
        if (this.arrowDown != null && this.toastText != null && this.toast != null) {
            this.arrowDown.animate().alpha(0.0F).setDuration(300L).start();
            this.arrowDown.removeCallbacks(this.fadeInArrowRunnable);
            this.arrowDown.postOnAnimationDelayed(this.fadeInArrowRunnable, 4000L);
            this.toastText.setText(text);
            this.toast.show();
        }
    }

    /**
     * Touching a bar swaps the main panel for a larger pop-up; the brightness pop-up also reports
     * permission requests here.
     */
    @Override
    public final void onStartTrackingTouch(final VerticalSeekBar verticalSeekBar) {
        if (verticalSeekBar != null) {
            switch (verticalSeekBar.getId()) {
                case R.id.seekbar_volume: {
                    try {
                        if (this.soundModePanel == null) {
                            this.soundModePanel = new SoundModePanelView(this.context);
                        }
                        this.addView(this.soundModePanel);
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.GONE);
                        break;
                    } catch (Throwable t) {
                        t.getMessage();
                        break;
                    }
                }
                case R.id.seekbar_brightness: {
                    try {
                        if (this.brightnessPanel == null) {
                            this.brightnessPanel = new BrightnessPanelView(this.context);
                        }
                        this.brightnessPanel.setOnStartPermissionBrightnessListener(this);
                        this.addView(this.brightnessPanel);
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.GONE);
                        break;
                    } catch (Throwable t2) {
                        t2.getMessage();
                        break;
                    }
                }
            }
        }
    }

    /**
     * A long press marks a bar as held, which blocks swipe exits, and turns auto-brightness off
     * when it is the brightness bar.
     */
    @Override
    public final void onLongPress(final VerticalSeekBar verticalSeekBar) {
        if (verticalSeekBar != null) {
            this.seekBarDragging = true;
            if (verticalSeekBar.getId() == R.id.seekbar_brightness && this.brightnessController != null) {
                this.brightnessController.setAutoBrightness(false);
            }
        }
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // Only key-down events are handled. The back key collapses the panel only when it is at
        // rest with no drag offset.
        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            final int keyCode = keyEvent.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    this.mainLayout.getTranslationX();
                    this.mainLayout.getTranslationY();
                    if (this.mainLayout.getTranslationX() == 0.0f && this.mainLayout.getTranslationY() == 0.0f) {
                        this.collapseView();
                        break;
                    }
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public final void onStopTrackingTouch() {
        this.seekBarDragging = false;
    }

    @Override
    public final void onFinishedSetTimeout() {
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.animating = false;
        this.post(new Runnable() {
            @Override
            public final void run() {
                dismissPanels();
            }
        });
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            this.orientation = configuration.orientation;
            this.rebuildLayout();
            this.syncSystemValues();
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    @Override
    public final void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.panelHeight = this.mainLayout.getHeight();
        this.backKeyListener.getClass();
    }

    @Override
    public final boolean onLongClick(final View view) {
        if (view != null) {
            if (view instanceof FlashActionView) {
                try {
                    // The flash pop-up opens only on devices with a camera flash; without one the
                    // press is still consumed and nothing opens.
                    if (this.context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
                        if (this.flashPanel == null) {
                            this.flashPanel = new FlashPanelView(this.context);
                        }
                        this.addView(this.flashPanel);
                        this.mainLayout.setAnimationType(4);
                        this.mainLayout.setVisibility(View.GONE);
                        return true;
                    }
                    return true;
                } catch (Throwable t) {
                    t.getMessage();
                    return true;
                }
            } else if (view instanceof ClockActionView) {
                try {
                    // Opens the chooser for this slot, starts the background thread and closes the
                    // control center.
                    final Intent intent = new Intent(this.context, ChooseClockSettings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    this.launchInBackground();
                    this.dismissPanels();
                } catch (Throwable t2) {
                    t2.getMessage();
                }
            } else if (view instanceof CalculatorActionView) {
                try {
                    final Intent intent = new Intent(this.context, ChooseCalculatorSettings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    this.launchInBackground();
                    this.dismissPanels();
                } catch (Throwable t3) {
                    t3.getMessage();
                }
            } else if (view instanceof CameraActionView) {
                try {
                    final Intent intent = new Intent(this.context, ChooseCameraSettings.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    this.launchInBackground();
                    this.dismissPanels();
                } catch (Throwable t4) {
                    t4.getMessage();
                }
            } else {
                if (view.getId() == R.id.music_control_panel) {
                    try {
                        // The expanded music view opens only when the switch is on and
                        // notification-listener access is granted.
                        if (this.musicLayoutExpanded) {
                            if (this.musicExpandedView == null) {
                                this.musicExpandedView = new MusicLayoutExpandedView(this.context);
                            }
                            this.musicExpandedView.setOnStartActivityListener(this);
                            this.musicExpandedView.setOnControlMusicListener(this);
                            this.addView(this.musicExpandedView);
                            this.mainLayout.setAnimationType(4);
                            this.mainLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable t5) {
                        t5.getMessage();
                    }
                }
            }
        }
        mainHandler.removeCallbacks(this.autoHideRunnable);
        mainHandler.postDelayed(this.autoHideRunnable, this.autoHideDelay);
        return true;
    }

    @Override
    public final void onViewAdded(final View view) {
        super.onViewAdded(view);
    }

    @Override
    public final void onVisibilityChanged(final View view, final int visibility) {
        if (this.mainLayout != null && visibility == View.VISIBLE) {
            this.mainLayout.setAnimationType(this.position);
        }
        super.onVisibilityChanged(view, visibility);
    }

    @Override
    public void setBackground(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setBackground(background);
            this.backgroundDrawable = background;
            if (background != null && this.backgroundAnimatePending) {
                ObjectAnimator.ofInt(background, "alpha", new int[]{0, 255}).setDuration(300L).start();
            }
        }
    }

    public void setControlViewScrolling(final boolean controlViewScrolling) {
        this.controlViewScrolling = controlViewScrolling;
    }

    /**
     * Other methods cast this listener to ControlCenterService, so only a service instance may be
     * passed.
     */
    public void setOnBackKeyPressListener(final BackKeyPressListener backKeyListener) {
        this.backKeyListener = backKeyListener;
    }

    public void setUseSamsungFrameworkToBlur(final boolean useBlurBackground) {
        // Stores the blur flag read by the drag and release code.
        this.useBlurBackground = useBlurBackground;
    }

    /**
     * With a pop-up or the timeout picker open, or with no main panel, everything closes at once.
     * Otherwise the exit for the position plays, unless one is already running, and its end closes
     * everything. Position 3 and unlisted values slide down, and 4 fades.
     */
    public final void collapseView() {
        try {
            if ((this.screenTimeOutLayout == null || this.screenTimeOutLayout.getVisibility() != View.VISIBLE) && !this.isViewAdded(this.brightnessPanel) && !this.isViewAdded(this.soundModePanel) && !this.isViewAdded(this.flashPanel) && !this.isViewAdded(this.musicExpandedView)) {
                if (this.mainLayout != null) {
                    if (!this.animating) {
                        switch (this.position) {
                            default: {
                                this.mainLayout.startAnimation(this.slideDownAnimation);
                                break;
                            }
                            case 0: {
                                this.mainLayout.startAnimation(this.slideUpAnimation);
                                break;
                            }
                            case 1: {
                                this.mainLayout.startAnimation(this.slideLeftOutAnimation);
                                break;
                            }
                            case 2: {
                                this.mainLayout.startAnimation(this.slideRightOutAnimation);
                                break;
                            }
                            case 4: {
                                this.mainLayout.startAnimation(this.fadeOutAnimation);
                                break;
                            }
                        }
                    }
                    return;
                }
            }
            this.dismissPanels();
        } catch (Throwable t) {
            t.getMessage();
        }
    }

    /**
     * Cancels auto-hide, hides the timeout picker, removes any pop-up, then asks the hosting
     * service to dismiss.
     */
    public final void dismissPanels() {
        if (mainHandler != null && this.autoHideRunnable != null) {
            mainHandler.removeCallbacks(this.autoHideRunnable);
        }
        if (this.screenTimeOutLayout != null && this.screenTimeOutLayout.getVisibility() == View.VISIBLE) {
            this.screenTimeOutLayout.setVisibility(GONE);
        }
        if (this.isViewAdded(this.brightnessPanel)) {
            this.removeView(this.brightnessPanel);
        }
        if (this.isViewAdded(this.soundModePanel)) {
            this.removeView(this.soundModePanel);
        }
        if (this.isViewAdded(this.flashPanel)) {
            this.removeView(this.flashPanel);
        }
        if (this.isViewAdded(this.musicExpandedView)) {
            this.removeView(this.musicExpandedView);
        }
        if (this.backKeyListener != null) {
            ((ControlCenterService) this.backKeyListener).dismiss();
        }
    }

    /**
     * Inflates the chosen layout into one of slots 0 to 7 and binds this class to the new control.
     * A slot can be set once per inflation, because the stub leaves the tree after inflate. Custom
     * actions are tagged with the slot index as text, for example "2".
     */
    public final void setControlAction(final int slot, final int layoutResource) {
        switch (slot) {
            case 0: {
                (this.controlStub1 = (ViewStub) this.findViewById(R.id.view_control_1)).setLayoutResource(layoutResource);
                this.controlStub1.inflate();
                (this.control1 = (ImageViewClickAnimation) this.findViewById(R.id.control_1)).setOnStartActivityListener(this);
                this.control1.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control1.setTag(slot + "");
                    return;
                }
                break;
            }
            case 1: {
                (this.controlStub2 = (ViewStub) this.findViewById(R.id.view_control_2)).setLayoutResource(layoutResource);
                this.controlStub2.inflate();
                (this.control2 = (ImageViewClickAnimation) this.findViewById(R.id.control_2)).setOnStartActivityListener(this);
                this.control2.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control2.setTag(slot + "");
                    return;
                }
                break;
            }
            case 2: {
                (this.controlStub3 = (ViewStub) this.findViewById(R.id.view_control_3)).setLayoutResource(layoutResource);
                this.controlStub3.inflate();
                (this.control3 = (ImageViewClickAnimation) this.findViewById(R.id.control_3)).setOnStartActivityListener(this);
                this.control3.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control3.setTag(slot + "");
                    return;
                }
                break;
            }
            case 3: {
                (this.controlStub4 = (ViewStub) this.findViewById(R.id.view_control_4)).setLayoutResource(layoutResource);
                this.controlStub4.inflate();
                (this.control4 = (ImageViewClickAnimation) this.findViewById(R.id.control_4)).setOnStartActivityListener(this);
                this.control4.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control4.setTag(slot + "");
                    return;
                }
                break;
            }
            case 4: {
                (this.controlStub5 = (ViewStub) this.findViewById(R.id.view_control_5)).setLayoutResource(layoutResource);
                this.controlStub5.inflate();
                (this.control5 = (ImageViewClickAnimation) this.findViewById(R.id.control_5)).setOnStartActivityListener(this);
                this.control5.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control5.setTag(slot + "");
                    return;
                }
                break;
            }
            case 5: {
                (this.controlStub6 = (ViewStub) this.findViewById(R.id.view_control_6)).setLayoutResource(layoutResource);
                this.controlStub6.inflate();
                (this.control6 = (ImageViewClickAnimation) this.findViewById(R.id.control_6)).setOnStartActivityListener(this);
                this.control6.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control6.setTag(slot + "");
                    return;
                }
                break;
            }
            case 6: {
                (this.controlStub7 = (ViewStub) this.findViewById(R.id.view_control_7)).setLayoutResource(layoutResource);
                this.controlStub7.inflate();
                (this.control7 = (ImageViewClickAnimation) this.findViewById(R.id.control_7)).setOnStartActivityListener(this);
                this.control7.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control7.setTag(slot + "");
                    return;
                }
                break;
            }
            case 7: {
                (this.controlStub8 = (ViewStub) this.findViewById(R.id.view_control_8)).setLayoutResource(layoutResource);
                this.controlStub8.inflate();
                (this.control8 = (ImageViewClickAnimation) this.findViewById(R.id.control_8)).setOnStartActivityListener(this);
                this.control8.setOnLongClickListener(this);
                if (layoutResource == R.layout.custom_action_1_stub) {
                    this.control8.setTag(slot + "");
                }
                break;
            }
        }
    }

    public final void inflateLayout() {
        try {
            // Clears all children and detaches this view from its parent before inflating again.
            this.removeAllViews();
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
        } catch (Throwable t) {
            t.getMessage();
        }
        try {
            LayoutInflater.from(this.context).inflate(R.layout.control_layout, this, true);
            // With a root given, inflate attaches to that root and returns it, so the toast view
            // is the container and the text is looked up inside it.
            final View inflate = LayoutInflater.from(this.context).inflate(R.layout.toast_layout, (ViewGroup) this.findViewById(R.id.custom_toast_container));
            this.toastText = (TextView) inflate.findViewById(R.id.toast_text);
            (this.toast = new Toast(this.context)).setGravity(Gravity.TOP, 0, 0);
            this.toast.setDuration(Toast.LENGTH_LONG);
            this.toast.setView(inflate);
        } catch (Throwable t3) {
            t3.getMessage();
        }
    }

    /**
     * Declares no methods; this class casts the listener to ControlCenterService to reach the
     * window and dismissal.
     */
    public interface BackKeyPressListener {
    }
}
