// Stand-in for indexablerv's IndexableHeaderAdapter: a fixed section above the letter sections,
// whose rows report their taps to its own listener instead of the content listener.
package me.yokeyword.indexablerv;

import android.view.View;

public abstract class IndexableHeaderAdapter<T> {
    OnItemHeaderClickListener<T> mHeaderClickListener;

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mHeaderClickListener = listener;
    }

    public interface OnItemHeaderClickListener<T> {
        void onItemClick(View v, int currentPosition, T entity);
    }
}
