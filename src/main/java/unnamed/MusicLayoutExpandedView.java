/*
 * Shows an expanded music panel that follows the current media session and sends transport keys to
 * it. The constructor inflates the layout, sizes the queue list from the screen height and wires
 * the buttons. It then restores the saved player from preferences and, when this app's
 * notification listener is enabled, subscribes to active media sessions. registerSessionListener
 * feeds each session list into selectActiveController, which picks one controller, registers one
 * shared MediaController.Callback on it and pushes its metadata and queue into the views. Button
 * taps go as key events to the active controller or, when there is none, as ordered MEDIA_BUTTON
 * broadcasts to the saved player's receiver. activePackage, activeController and playerInfo are
 * shared by all these paths.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.MusicPlayerSettings;
import com.solteno.activity.RequestPermissionActivity;
import com.solteno.controlcenter.R;
import com.solteno.customui.CircleImageViewClickAnimation;
import com.solteno.customui.ControlCenterView;
import com.solteno.customui.CustomLinearLayoutManager;
import com.solteno.customui.ImageViewClickAnimation;
import com.solteno.service.NotificationListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for the title, artist and art views, which open the player app, and
 * as the preference listener for the saved player and the expand flag.
 */
public final class MusicLayoutExpandedView extends BaseExpandedView implements View.OnClickListener, PreferenceStore.PreferenceChangeListener {
    public final String logTag = "MusicLayoutExpanded";

    /**
     * Handles message 1, which every control tap posts 3000 ms later, so the play/pause icon and
     * the art rotation are resynced with AudioManager's real state after the player has reacted.
     */
    public final PlayStateHandler handler = new PlayStateHandler();
    /**
     * One instance is shared by the previous, next and play/pause buttons and tells them apart by
     * view id.
     */
    private final ControlClickListener clickListener = new ControlClickListener();
    /**
     * Holds the package and receiver class name of the saved player, filled by restoreMusicPlayer;
     * it is the fallback target whenever no controller is active.
     */
    public final PlayerInfo playerInfo = new PlayerInfo();

    public Resources resources;
    public RecyclerView queueView;
    public QueueAdapter queueAdapter;

    /**
     * Package of the controller being driven, or of the saved player; it stays null until a player
     * is restored or a session is selected.
     */
    public String activePackage;
    public MediaSessionManager sessionManager;
    /**
     * The session that currently holds the callback; null means taps are sent as broadcasts
     * instead.
     */
    public MediaController activeController;
    /**
     * Latest list from getActiveSessions or the sessions listener; selectActiveController walks it
     * in order.
     */
    public List<MediaController> controllers;
    /**
     * Created once and reused; it is unregistered from the old controller before it is registered
     * on a new one, so normally only one session reports to this view.
     */
    public MediaController.Callback callback;
    /**
     * Kept so that the next registerSessionListener call can remove it before adding a new one.
     */
    public MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;

    public Context context;
    public LevelHelper levelHelper;
    public PreferenceStore preferences;
    public AudioManager audioManager;

    public AppCompatImageView iconView;
    public ImageViewClickAnimation playPauseButton;
    public TextView titleView;
    public TextView artistView;
    public CircleImageViewClickAnimation artView;
    public SeekBar progressBar;

    /**
     * The default of 10 is replaced in the constructor by the music stream's maximum level;
     * onAttachedToWindow divides by it.
     */
    public int levelCount = 10;
    public final int progressMax = 100;
    /**
     * Set ahead of time on each play/pause tap and corrected by the handler message three seconds
     * later.
     */
    public boolean isPlaying = false;

    /**
     * Both listeners are cast to ControlCenterView where they are used, so whatever is set here
     * must be a ControlCenterView instance.
     */
    public OnStartActivityListener startActivityListener;
    public OnControlMusicListener controlMusicListener;

    /**
     * Declares no methods; an implementation is only used after a cast to ControlCenterView.
     */
    public interface OnStartActivityListener {
    }

    public interface OnControlMusicListener {
    }

    /**
     * Views must be looked up before restoreMusicPlayer and registerSessionListener run, because
     * both write to the title, artist, icon and art views.
     */
    public MusicLayoutExpandedView(Context context) {
        super(context);
        setId(R.id.layout_music_expanded);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.music_layout_expanded, this, true);
        resources = getResources();
        // Registering here makes onPreferenceChanged fire when the saved player or the expand flag
        // changes.
        preferences = PrefsProvider.get(context);
        ((SharedPrefs) preferences).registerListener(this);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenHeight = outMetrics.heightPixels;

        levelHelper = new LevelHelper(context);
        // This value becomes the divisor in onAttachedToWindow, so the helper must report a
        // non-zero maximum.
        levelCount = levelHelper.getMaxLevel(AudioManager.STREAM_MUSIC);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        this.queueView = (RecyclerView) findViewById(R.id.music_layout_expanded_queue);
        queueView.setHasFixedSize(true);
        ViewGroup.LayoutParams params = queueView.getLayoutParams();
        // The queue takes a fixed share of the screen height; for example, 1920 px / 4.2 = 457.14,
        // which the cast truncates to 457 px.
        params.height = (int) (screenHeight / 4.2f);
        queueView.setLayoutParams(params);
        queueView.setLayoutManager(linearLayoutManager);
        queueView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        iconView = findViewById(R.id.icon_music_controller);

        ImageViewClickAnimation previousButton = (ImageViewClickAnimation) findViewById(R.id.previous_expand);
        previousButton.setOnClickListener(clickListener);
        ImageViewClickAnimation nextButton = (ImageViewClickAnimation) findViewById(R.id.next_expand);
        nextButton.setOnClickListener(clickListener);

        playPauseButton = (ImageViewClickAnimation) findViewById(R.id.play_pause_expand);
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(clickListener);
            // The first icon comes from AudioManager alone, before any session is known.
            isPlaying = isMusicActive();
            playPauseButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        }

        titleView = (TextView) findViewById(R.id.music_layout_expanded_track);
        titleView.setOnClickListener(this);
        titleView.setHorizontallyScrolling(true);
        titleView.setSelected(true);

        artistView = (TextView) findViewById(R.id.music_layout_expanded_artist);
        artistView.setOnClickListener(this);
        artistView.setHorizontallyScrolling(true);
        artistView.setSelected(true);

        artView = (CircleImageViewClickAnimation) findViewById(R.id.music_layout_expanded_icon);
        artView.setOnClickListener(this);

        progressBar = (SeekBar) findViewById(R.id.music_layout_expanded_seekBar);
        // Tinting is applied only when both the thumb and the progress drawable exist; otherwise
        // the bar keeps its default colours.
        if (progressBar.getThumb() != null && progressBar.getProgressDrawable() != null) {
            progressBar.getThumb().setColorFilter(ColorResolver.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
            progressBar.getProgressDrawable().setColorFilter(ColorResolver.getColor(context, R.color.white_transparent), PorterDuff.Mode.SRC_ATOP);
        }
        // Seek bar changes go to VolumeSeekBarListener, which is handed this view.
        progressBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));

        restoreMusicPlayer();
        // When a player is already saved, restoreMusicPlayer has just registered a listener; this
        // call replaces it, and it runs only when notification access is enabled.
        if (hasNotificationAccess())
            registerSessionListener();
    }

    public final class PlayStateHandler extends Handler {
        public PlayStateHandler() {
        }

        @Override
        public final void handleMessage(Message msg) {
            // Only message 1 is handled; any other what value is ignored.
            switch (msg.what) {
                case 1:
                    // Rereading the real state undoes the optimistic toggle from the tap if the
                    // player did not respond.
                    isPlaying = isMusicActive();
                    if (playPauseButton != null)
                        playPauseButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
                    if (artView != null) {
                        if (isPlaying) {
                            // Rotation starts or stops only when the art view has an animation
                            // object.
                            if (artView.rotateAnimation != null)
                                artView.startAnimation(artView.rotateAnimation);
                        } else {
                            if (artView.rotateAnimation != null)
                                artView.rotateAnimation.cancel();
                        }
                    }
                    break;
            }
        }
    }

    public final class ControlClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            if (view == null)
                return;

            // Each button maps to a key code: next, previous, headset hook for play/pause, and
            // play/pause for any other view id.
            int keyCode;
            switch (view.getId()) {
                case R.id.next_expand:
                    keyCode = KeyEvent.KEYCODE_MEDIA_NEXT;
                    break;
                case R.id.play_pause_expand:
                    keyCode = KeyEvent.KEYCODE_HEADSETHOOK;
                    // The icon and flag flip right away so the tap feels instant; the delayed
                    // handler message later replaces them with the real state.
                    if (isPlaying) {
                        playPauseButton.setImageResource(R.drawable.ic_play);
                        isPlaying = false;
                    } else {
                        playPauseButton.setImageResource(R.drawable.ic_pause);
                        isPlaying = true;
                    }
                    break;
                case R.id.previous_expand:
                    keyCode = KeyEvent.KEYCODE_MEDIA_PREVIOUS;
                    break;
                default:
                    keyCode = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
                    break;
            }

            // Retries the session subscription on a tap in case notification access was granted
            // after construction; this can set activeController synchronously, so the check below
            // may then succeed.
            if (hasNotificationAccess() && activeController == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    registerSessionListener();
            }

            if (activeController != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaControllerUtil.describe(activeController);

                long l = SystemClock.uptimeMillis();
                // A down and an up event are both sent, each with a fresh uptime timestamp, so the
                // session receives a complete press.
                MediaKeyDispatcher.dispatch(activeController, new KeyEvent(l, l, KeyEvent.ACTION_DOWN, keyCode, 0));
                l = SystemClock.uptimeMillis();
                MediaKeyDispatcher.dispatch(activeController, new KeyEvent(l, l, KeyEvent.ACTION_UP, keyCode, 0));

            } else {
                // no session available: send the media button to the chosen player's receiver
                if (activePackage == null)
                    activePackage = playerInfo.packageName;

                // Both the package and the receiver class must be non-empty; for example, on first
                // use with no saved player both are null, so the settings screen opens instead of
                // sending anything.
                if (activePackage == null || "".equals(activePackage) || playerInfo.className == null || "".equals(playerInfo.className)) {
                    openMusicSettings();
                } else {
                    // Pairs activePackage with the saved player's receiver class name to address
                    // the broadcast explicitly.
                    ComponentName receiver = new ComponentName(activePackage, playerInfo.className);
                    long l = SystemClock.uptimeMillis();
                    Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
                    intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(l, l, KeyEvent.ACTION_DOWN, keyCode, 0));
                    intent.setComponent(receiver);
                    // The down and up broadcasts are sent one after the other with no permission
                    // required of receivers.
                    context.sendOrderedBroadcast(intent, null);
                    l = SystemClock.uptimeMillis();
                    intent = new Intent("android.intent.action.MEDIA_BUTTON");
                    intent.putExtra("android.intent.extra.KEY_EVENT", new KeyEvent(l, l, KeyEvent.ACTION_UP, keyCode, 0));
                    intent.setComponent(receiver);
                    context.sendOrderedBroadcast(intent, null);
                }
            }

            if (iconView != null)
                iconView.setImageBitmap(loadAppIcon(activePackage));
            // Removing pending messages first means a burst of taps leaves a single check, 3000 ms
            // after the last tap.
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), 3000L);
            // Restarts the control center's auto-hide timer, so a tap keeps the panel open for
            // another full delay.
            if (controlMusicListener != null) {
                ControlCenterView controlCenterView = (ControlCenterView) controlMusicListener;
                Handler mainHandler = ControlCenterView.mainHandler;
                mainHandler.removeCallbacks(controlCenterView.autoHideRunnable);
                mainHandler.postDelayed(controlCenterView.autoHideRunnable, controlCenterView.autoHideDelay);
            }
        }
    }

    /**
     * Takes artist, album and title in that order and looks for album art in three steps: the
     * album table, each track's embedded art, then image files next to the audio file. It returns
     * Uri.EMPTY when nothing is found or any step throws.
     */
    public final class AlbumArtTask extends AsyncTask<String, String, Uri> {
        @Override
        public final Uri doInBackground(String... params) {
            try {
                String artist = params[0];
                String album = params[1];
                String title = params[2];
                // All three values must be present, and the album "<unknown>" is rejected; the
                // title is checked here but not used in the queries.
                if (artist == null || album == null || title == null || album.equals("<unknown>"))
                    return Uri.EMPTY;

                String[] projection = {
                        MediaStore.Audio.Albums._ID,
                        MediaStore.Audio.Albums.ARTIST,
                        MediaStore.Audio.Albums.ALBUM,
                        MediaStore.Audio.Albums.ALBUM_ART};
                // Single quotes are doubled to stay inside the SQL string literal; for example,
                // the album Rock 'n' Roll becomes Rock ''n'' Roll.
                Cursor cursor = context.getContentResolver().query(
                        MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                        projection, "album ='" + album.replaceAll("'", "''")
                                + "' AND artist ='" + artist.replaceAll("'", "''") + "'",
                        null, null);

                // Only the first matching album row is read, and its art path counts only if the
                // file exists on disk.
                if (cursor != null && cursor.moveToFirst()) {
                    String uri = cursor.getString(cursor
                            .getColumnIndex(projection[3]));
                    if (uri != null) {
                        File file = new File(uri);
                        if (file.exists()) {
                            Uri fileUri = Uri.fromFile(file);
                            cursor.close();
                            return fileUri;
                        }
                    }
                }
                if (cursor != null)
                    cursor.close();

                // Second step: the first track matching the same album and artist supplies both an
                // id for embedded art and a file path for the folder search.
                projection = new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM};
                cursor = context.getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection, "album ='" + album.replaceAll("'", "''")
                                + "' AND artist ='" + artist.replaceAll("'", "''") + "'",
                        null, null);

                String filePath = null;
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor
                            .getColumnIndex(projection[0]));
                    filePath = cursor.getString(cursor
                            .getColumnIndex(projection[1]));
                    // Opening the per-track albumart content URI only checks that art exists; the
                    // descriptor is closed at once and the URI itself is returned.
                    Uri fileUri = Uri
                            .parse("content://media/external/audio/media/"
                                    + id + "/albumart");
                    try {
                        ParcelFileDescriptor pfd = context.getContentResolver()
                                .openFileDescriptor(fileUri, "r");
                        if (pfd != null) {
                            try {
                                pfd.close();
                            } catch (IOException e) {
                            }
                            cursor.close();
                            return fileUri;
                        }
                    } catch (Throwable t) {
                    }
                }
                if (cursor != null)
                    cursor.close();

                // fall back to image files next to the audio file
                if (filePath != null) {
                    // The folder search needs a directory part; for example, "/music/a.mp3" gives
                    // i = 6 and dirName "/music/".
                    int i = filePath.lastIndexOf('/');
                    if (i > 0) {
                        List<String> fileNames = new ArrayList<>();
                        String dirName = filePath.substring(0, i + 1);
                        // Names are tried in this fixed order: AlbumArt, Folder, Cover, Album,
                        // each capitalised before lower case and .jpg before .png.
                        fileNames.add(dirName + "AlbumArt.jpg");
                        fileNames.add(dirName + "albumart.jpg");
                        fileNames.add(dirName + "AlbumArt.png");
                        fileNames.add(dirName + "albumart.png");
                        fileNames.add(dirName + "Folder.jpg");
                        fileNames.add(dirName + "folder.jpg");
                        fileNames.add(dirName + "Folder.png");
                        fileNames.add(dirName + "folder.png");
                        fileNames.add(dirName + "Cover.jpg");
                        fileNames.add(dirName + "cover.jpg");
                        fileNames.add(dirName + "Cover.png");
                        fileNames.add(dirName + "cover.png");
                        fileNames.add(dirName + "Album.jpg");
                        fileNames.add(dirName + "album.jpg");
                        fileNames.add(dirName + "Album.png");
                        fileNames.add(dirName + "album.png");
                        // The first candidate that exists is returned and the rest are not
                        // checked.
                        for (String fileName : fileNames) {
                            File file = new File(fileName);
                            if (file.exists()) {
                                return Uri.fromFile(file);
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
            return Uri.EMPTY;
        }

        @Override
        public final void onPostExecute(Uri uri) {
            // An identity comparison is enough because doInBackground returns the Uri.EMPTY
            // constant itself; in that case the current art stays in place.
            if (uri != null) {
                if (uri != Uri.EMPTY)
                    artView.setImageURI(uri);
            }
        }
    }

    /**
     * Nothing is reloaded here; only single-key changes in onPreferenceChanged are acted on.
     */
    @Override
    public final void onPreferencesReloaded() {
    }

    /**
     * Chooses art in this order: an art URI string, then a bitmap, then the icon from the
     * metadata, then a media store lookup, or a permission request when audio cannot be read. An
     * empty title or artist leaves the previous text, and any exception is swallowed.
     */
    private void setMediaMetadataToView(MediaMetadata metadata) {
        try {
            if (metadata != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String title = TitleExtractor.getTitle(metadata);
                String artist = ArtistExtractor.getArtist(metadata);
                String album = AlbumMetadataUtil.getAlbum(metadata);
                String albumArtUri = MetadataUtil.getAlbumArtUri(metadata);

                if (title != null && !title.isEmpty()) {
                    titleView.setText(title);
                    // Each new title starts a scan for the matching queue row; the task copies the
                    // adapter's items when it is constructed here.
                    new QueueScrollTask().execute(title);
                }

                if (artist != null && !artist.isEmpty())
                    artistView.setText(artist);

                if (albumArtUri != null && !albumArtUri.isEmpty()) {
                    Uri artUri = Uri.parse(albumArtUri);
                    artView.setImageURI(artUri);
                } else {
                    Bitmap bitmap = BitmapExtractor.getAlbumArt(metadata);
                    if (bitmap != null) {
                        // Bitmaps are scaled to the music_photo_art_size dimension before display.
                        bitmap = BitmapScaler.scale(bitmap, resources.getDimensionPixelSize(R.dimen.music_photo_art_size));
                        artView.setImageBitmap(bitmap);
                    } else {
                        bitmap = IconExtractor.getIcon(metadata);
                        if (bitmap != null) {
                            bitmap = BitmapScaler.scale(bitmap, resources.getDimensionPixelSize(R.dimen.music_photo_art_size));
                            artView.setImageBitmap(bitmap);
                        } else {
                            // Without the audio read permission the lookup is skipped. The
                            // permission activity is opened instead and the panels are dismissed.
                            if (RequestPermissionActivity.hasReadAudioPermission(context))
                                new AlbumArtTask().execute(artist, album, title);
                            else {
                                // Opens the permission screen in a new task, because the context
                                // may not be an activity, and then closes the panels.
                                Intent intent = new Intent(context, RequestPermissionActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction("EXTRA_STORAGE_PERMISSION");
                                context.startActivity(intent);
                                if (startActivityListener != null)
                                    ((ControlCenterView) startActivityListener).dismissPanels();
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * A null queue hides the list. The first non-null list creates the adapter, even if it is
     * empty. After that, only non-empty lists replace the items in place, so an empty queue leaves
     * the old rows showing.
     */
    private void setQueueToRecyclerView(List<MediaSession.QueueItem> queue) {
        try {
            QueueUtil.describeQueue(queue);
            if (queue == null) {
                queueView.setVisibility(View.GONE);
                return;
            } else {
                queueView.setVisibility(View.VISIBLE);
                if (queueAdapter == null) {
                    queueAdapter = new QueueAdapter(context, queue);
                    queueView.setAdapter(queueAdapter);
                } else if (queue.size() != 0) {
                    // Replaces the adapter's own list in place so the same adapter stays attached;
                    // if that list is null, nothing is updated.
                    List<MediaSession.QueueItem> list = queueAdapter.items;
                    if (list != null) {
                        if (list.size() > 0) {
                            list.clear();
                        }
                        list.addAll(queue);
                        queueAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Returns the index of the first queue item whose title equals the given title, or 0 when
     * there is none. The adapter's items are copied on the main thread and the copy is read on the
     * worker thread.
     */
    public final class QueueScrollTask extends AsyncTask<String, String, Integer> {
        /**
         * Null when no adapter exists yet, in which case the scan finds nothing and returns 0.
         */
        private final List<MediaSession.QueueItem> items = queueAdapter != null ? new ArrayList<>(queueAdapter.items) : null;

        @Override
        public final Integer doInBackground(String... params) {
            int position = 0;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String title = params[0];
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            MediaSession.QueueItem item = items.get(i);
                            if (item.getDescription() != null && item.getDescription().getTitle() != null) {
                                // The first match wins, so duplicate titles resolve to the
                                // earliest row.
                                if (item.getDescription().getTitle().equals(title)) {
                                    return i;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }
            // When no title matches, 0 is returned, so the first row is marked and scrolled to.
            return position;
        }

        @Override
        public final void onPostExecute(Integer position) {
            try {
                if (queueView != null && queueAdapter != null) {
                    // mark the playing item and refresh both the old and the new row
                    int oldPosition = queueAdapter.selectedPosition;
                    queueAdapter.selectedPosition = position;
                    queueAdapter.notifyItemRangeChanged(oldPosition, 1, null);
                    queueAdapter.notifyItemRangeChanged(position, 1, null);
                    // Scrolling is skipped while the layout is frozen; the selection still
                    // changes.
                    if (!queueView.isLayoutFrozen()) {
                        RecyclerView.LayoutManager layoutManager = queueView.getLayoutManager();
                        if (layoutManager != null) {
                            layoutManager.smoothScrollToPosition(queueView, null, position);
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Reads the saved player as JSON with the keys app, pkg and name, and always clears the
     * artist. A missing key throws inside the try, and fields set before it are kept: without
     * "name", packageName and activePackage are set but no session listener is registered.
     */
    public final void restoreMusicPlayer() {
        String jsonString = ((SharedPrefs) preferences).getString("music_player", "");
        artistView.setText("");
        if (!"".equals(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                String label = jsonObject.getString("app");
                if (titleView != null)
                    titleView.setText(label);

                String pkg = jsonObject.getString("pkg");
                playerInfo.packageName = pkg;
                activePackage = pkg;
                if (iconView != null)
                    iconView.setImageBitmap(loadAppIcon(pkg));

                playerInfo.className = jsonObject.getString("name");
                // Registers without checking notification access; a SecurityException from
                // getActiveSessions ends in the catch below.
                registerSessionListener();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // No saved player: the title shows a prompt to choose one.
            if (titleView != null)
                titleView.setText(context.getString(R.string.choose_music_player_firstly));
        }
    }

    @Override
    public final void onPreferenceChanged(String key) {
        if (key == null)
            return;

        // Only these two keys are handled; any other key is ignored.
        switch (key) {
            case "music_layout_expand":
                boolean musicExpanded = false;
                try {
                    musicExpanded = ((SharedPrefs) preferences).getBoolean(key, false);
                } catch (Throwable t) {
                }
                try {
                    // Only switching the flag on subscribes to sessions; switching it off removes
                    // nothing.
                    if (musicExpanded) {
                        if (hasNotificationAccess())
                            registerSessionListener();
                    }
                } catch (Throwable t) {
                }
                break;
            case "music_player":
                restoreMusicPlayer();
                break;
        }
    }

    public void setOnStartActivityListener(OnStartActivityListener listener) {
        startActivityListener = listener;
    }

    public void setOnControlMusicListener(OnControlMusicListener listener) {
        controlMusicListener = listener;
    }

    /**
     * Reports false when no AudioManager was obtained.
     */
    public final boolean isMusicActive() {
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity; the panels are
     * then dismissed.
     */
    public final void openMusicSettings() {
        Intent intent = new Intent(context, MusicPlayerSettings.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (startActivityListener != null)
            ((ControlCenterView) startActivityListener).dismissPanels();
    }

    /**
     * The secure setting holds flattened component names joined by ':', such as "a.b/.X:c.d/.Y".
     * Any entry whose package is this app's counts, not just NotificationListener. Any error, or
     * an empty setting, gives false.
     */
    public final boolean hasNotificationAccess() {
        try {
            String packageName = context.getPackageName();
            String enabledListeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
            if (!TextUtils.isEmpty(enabledListeners)) {
                final String[] splitValues = enabledListeners.split(":");
                for (String enabledListener : splitValues) {
                    ComponentName componentName = ComponentName.unflattenFromString(enabledListener);
                    if (componentName != null && TextUtils.equals(packageName, componentName.getPackageName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * getActiveSessions needs this app's notification listener to be enabled, or
     * MediaSessionManager throws SecurityException. Each call replaces the sessions listener.
     */
    public final void registerSessionListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sessionManager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            final ComponentName componentName = new ComponentName(context, NotificationListener.class);
            final MediaSessionManager.OnActiveSessionsChangedListener activeSessionsChangedListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
                @Override
                public final void onActiveSessionsChanged(List<MediaController> controllerList) {
                    synchronized (this) {
                        controllers = controllerList;
                        selectActiveController();
                    }
                }
            };
            // Removing the previous listener before adding the new one keeps a single listener
            // across repeated calls.
            if (sessionsListener != null)
                sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            sessionManager.addOnActiveSessionsChangedListener(
                    activeSessionsChangedListener, componentName);
            sessionsListener = activeSessionsChangedListener;
            synchronized (this) {
                // The current list is fetched at once because the listener only reports later
                // changes.
                controllers = sessionManager
                        .getActiveSessions(componentName);
                selectActiveController();
            }
        }
    }

    /**
     * Walks controllers in list order and takes the first one that is playing or, when no
     * controller is active yet, the first from the saved player's package. For example, with [X
     * paused, Y playing], no active controller and X saved, X is chosen because it comes first. A
     * null list throws inside the try and leaves the state unchanged.
     */
    public final void selectActiveController() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The callback is built only once; every later selection reuses it.
                if (callback == null) {
                    callback = new MediaController.Callback() {
                        @Override
                        public final void onMetadataChanged(MediaMetadata metadata) {
                            setMediaMetadataToView(metadata);
                        }

                        @Override
                        public final void onPlaybackStateChanged(PlaybackState state) {
                            MetadataUtil.describeState(state);
                            // Stopped or idle sessions are dropped and unhooked, so taps fall back
                            // to broadcasts to the saved player.
                            if (state.getState() == PlaybackState.STATE_STOPPED || state.getState() == PlaybackState.STATE_NONE) {
                                if (activeController != null)
                                    activeController.unregisterCallback(callback);
                                activeController = null;
                                activePackage = playerInfo.packageName;
                            }
                        }

                        @Override
                        public final void onSessionDestroyed() {
                            // A destroyed session falls back to the saved player, so the next tap
                            // is sent as a broadcast.
                            super.onSessionDestroyed();
                            activeController = null;
                            activePackage = playerInfo.packageName;
                        }

                        @Override
                        public final void onSessionEvent(String event, Bundle extras) {
                            super.onSessionEvent(event, extras);
                        }

                        @Override
                        public final void onQueueChanged(List<MediaSession.QueueItem> queue) {
                            setQueueToRecyclerView(queue);
                        }
                    };
                }

                // prefer a playing session, else the session of the chosen player
                for (MediaController c : controllers) {
                    String pkgName = c.getPackageName();
                    PlaybackState playbackState = c.getPlaybackState();
                    if ((playbackState != null && c.getPlaybackState().getState() == PlaybackState.STATE_PLAYING)
                            || (activeController == null && pkgName.equals(playerInfo.packageName))) {
                        try {
                            // Unregistering from the old controller first keeps the callback on
                            // one session; if c is the current controller, it is unregistered and
                            // registered again.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && callback != null && activeController != null) {
                                activeController.unregisterCallback(callback);
                            }
                        } catch (Throwable t) {
                        }
                        MetadataUtil.describeState(c.getPlaybackState());
                        activeController = c;
                        activePackage = pkgName;

                        // The current metadata and queue are pushed now because the callback only
                        // reports later changes.
                        setMediaMetadataToView(c.getMetadata());
                        setQueueToRecyclerView(c.getQueue());

                        c.registerCallback(callback);
                        return;
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Integer maths, multiplied first: with 15 levels the top level shows as 100. levelCount
        // must be non-zero here.
        int position = levelHelper.getLevel(AudioManager.STREAM_MUSIC) * progressMax / levelCount;
        progressBar.setProgress(position);
        // Refreshes the player icon, since the active package may have changed while the view was
        // detached.
        if (iconView != null && activePackage != null)
            iconView.setImageBitmap(loadAppIcon(activePackage));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the art rotation so it does not keep running while the view is detached.
        if (artView != null) {
            if (artView.rotateAnimation != null)
                artView.rotateAnimation.cancel();
        }
    }

    @Override
    public final void onVisibilityChanged(View view, int visibility) {
        super.onVisibilityChanged(view, visibility);
        // Acts only when the view becomes visible: it resyncs the icon and starts rotation if
        // music is playing, but does not cancel a rotation that is already running.
        if (visibility == VISIBLE) {
            boolean wasPlaying = isMusicActive();
            if (playPauseButton != null) {
                isPlaying = isMusicActive();
                playPauseButton.setImageResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
            }
            if (artView != null) {
                if (wasPlaying) {
                    if (artView.rotateAnimation != null)
                        artView.startAnimation(artView.rotateAnimation);
                }
            }
        }
    }

    @Override
    public final void onClick(View view) {
        try {
            // Taps on the title, artist or art launch the player app, or open player settings when
            // none is saved. A package with no launch intent makes addFlags throw, which the catch
            // swallows, so nothing opens.
            if (playerInfo.packageName != null && !"".equals(playerInfo.packageName)) {
                if (activePackage == null)
                    activePackage = playerInfo.packageName;
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(activePackage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if (startActivityListener != null)
                    ((ControlCenterView) startActivityListener).dismissPanels();
            } else {
                openMusicSettings();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Returns the app icon scaled to 15 %, for example 192x192 to round(28.8) = 29, so 29x29. If
     * scaling fails, the unscaled bitmap is returned. A drawable that isn't a BitmapDrawable, or a
     * failed lookup, gives the ic_settings drawable instead.
     */
    public final Bitmap loadAppIcon(String pkgName) {
        Bitmap bitmap;
        try {
            BitmapDrawable icon = (BitmapDrawable) context.getPackageManager().getApplicationIcon(pkgName);
            bitmap = icon.getBitmap();
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * 0.15F), Math.round(bitmap.getHeight() * 0.15F), true);
            } catch (Throwable t) {
                return bitmap;
            }
        } catch (Throwable t) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_settings);
        }
        return bitmap;
    }
}
