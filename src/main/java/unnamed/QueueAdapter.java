package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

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
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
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
