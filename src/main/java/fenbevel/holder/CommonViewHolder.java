/*
 * A RecyclerView holder that looks up child views by id once and keeps them in a SparseArray, so
 * later binds of the same recycled row skip findViewById.
 */
package fenbevel.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CommonViewHolder extends RecyclerView.ViewHolder {
    public View itemView;
    public SparseArray<View> views;

    public CommonViewHolder(View view) {
        super(view);
        itemView = view;
        views = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int i) {
        View view = views.get(i);
        // A null lookup result is stored but reads back as null, so an id that is absent from the
        // row is searched again on every call.
        if (null == view) {
            view = itemView.findViewById(i);
            views.put(i, view);
        }
        return (T) view;
    }
}
