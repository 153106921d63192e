package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * The expanded music view's volume bar: a drag to progress p (of progressMax) sets the music
 * stream to p * levelCount / progressMax.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final MusicLayoutExpandedView view;

    public VolumeSeekBarListener(MusicLayoutExpandedView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            view.levelHelper.setLevel(AudioManager.STREAM_MUSIC, progress * view.levelCount / view.progressMax);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
