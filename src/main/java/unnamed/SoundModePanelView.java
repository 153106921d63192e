/*
 * Opens a full-size slider panel for media volume. The seek bar uses a 0 to VerticalSeekBar.MAX
 * scale, mapped both ways to the music stream's steps. The bar is refreshed from the current
 * volume on each attach.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.widget.ImageView;

import com.solteno.controlcenter.R;
import com.solteno.customui.VerticalSeekBar;

/**
 * The expanded sound panel: a larger slider showing and setting the music stream's level.
 */
public final class SoundModePanelView extends BaseExpandedView {
    public final VerticalSeekBar seekBar;
    private final LevelHelper levels;

    public SoundModePanelView(Context context) {
        super(context);
        setId(R.id.layout_sound_mode_expanded);
        inflate(context, R.layout.panel_slider, this);
        ((ImageView) findViewById(R.id.panel_icon)).setImageResource(R.drawable.ic_volume);
        seekBar = findViewById(R.id.panel_seekbar);
        levels = new LevelHelper(context);
        // Integer division rounds down: if MAX were 100 and the stream had 15 steps, progress 50
        // would set level 50*15/100 = 7.
        seekBar.setOnSeekBarChangeListener((bar, progress, fromUser) ->
                levels.setLevel(AudioManager.STREAM_MUSIC, progress * levels.getMaxLevel(AudioManager.STREAM_MUSIC) / VerticalSeekBar.MAX));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The reverse mapping also rounds down, so with those same numbers level 7 shows as
        // progress 46.
        seekBar.setProgress(levels.getLevel(AudioManager.STREAM_MUSIC) * VerticalSeekBar.MAX / levels.getMaxLevel(AudioManager.STREAM_MUSIC));
    }
}
