/*
 * Inserts title header rows into the list drawn by a wrapped row adapter and translates every list
 * position back to that adapter's positions. setSections sorts the headers and gives each one a
 * list position. getItemViewType, onCreateViewHolder and onBindViewHolder then check that position
 * map to either show a header row or delegate to the base adapter with a translated position. The
 * list holds the base rows plus one row per header, and each base row moves down by the number of
 * headers at or before it.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps a row adapter and shows a header row (the section's title in textResourceId of
 * sectionResourceId) before the row at each section's first position.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Delegated view types are shifted up by one, so a base type of -1 stays distinct from this
     * header type.
     */
    private static final int SECTION_TYPE = -1;
    private final Context context;
    private final int sectionResourceId;
    private final int textResourceId;
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Keys are list positions kept in ascending order, which lets sectionedToPosition walk the
     * headers in list order and stop early.
     */
    private final SparseArray<SectionHeader> sections = new SparseArray<>();

    public SectionAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        this.baseAdapter = baseAdapter;
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /** Replaces the sections; each one's list position counts the headers placed before it. */
    public void setSections(SectionHeader[] headers) {
        sections.clear();
        // The clone keeps the caller's array order, but the header objects are shared and have
        // sectionedPosition written into them.
        SectionHeader[] sorted = headers.clone();
        Arrays.sort(sorted, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        int offset = 0;
        for (SectionHeader header : sorted) {
            // firstPositions 0 and 3 become list positions 0 and 4. Equal firstPositions get
            // consecutive positions, so both headers are kept.
            header.sectionedPosition = header.firstPosition + offset;
            sections.append(header.sectionedPosition, header);
            offset++;
        }
        notifyDataSetChanged();
    }

    private boolean isSectionHeader(int position) {
        return sections.get(position) != null;
    }

    /**
     * Counts the headers at or before the position and subtracts that count. With headers at 0 and
     * 4, position 5 maps to 3 and position 1 maps to 0.
     */
    private int sectionedToPosition(int sectionedPosition) {
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            offset--;
        }
        return sectionedPosition + offset;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? SECTION_TYPE : baseAdapter.getItemViewType(sectionedToPosition(position)) + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false);
            return new SectionViewHolder(view, textResourceId);
        }
        // Undoes the +1 shift from getItemViewType.
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isSectionHeader(position)) {
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        } else {
            baseAdapter.onBindViewHolder(holder, sectionedToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        return baseAdapter.getItemCount() + sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }

    public static class SectionHeader {
        final int firstPosition;
        int sectionedPosition;
        final CharSequence title;

        public SectionHeader(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }
}
