/*
 * Shows a media session's queue in a RecyclerView as single-line text rows. The constructor copies
 * the given list, so later changes to the caller's list do not appear. selectedPosition chooses
 * which row binds as the current item. After changing it, the caller must use a RecyclerView
 * notify method for the rows to redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.media.session.MediaSession;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solteno.controlcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The media session's queue as rows of titles; the row at selectedPosition (the playing item) is
 * bold and white, the others dimmed.
 */
public final class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.Holder> {
    public final List<MediaSession.QueueItem> items;
    public int selectedPosition;
    private final Context context;

    public QueueAdapter(Context context, List<MediaSession.QueueItem> items) {
        this.context = context;
        this.items = new ArrayList<>(items);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, and the one padding dimension applies to all four sides.
        TextView view = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.margin_action);
        view.setPadding(padding, padding, padding, padding);
        view.setSingleLine(true);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // At its default of 0, selectedPosition highlights the first item; a value outside 0 to
        // size-1 highlights none.
        boolean selected = position == selectedPosition;
        view.setText(items.get(position).getDescription().getTitle());
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(ColorResolver.getColor(context, selected ? R.color.white : R.color.white_transparent));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
