// Stand-in for indexablerv's SimpleHeaderAdapter: a fixed section (own index and title) shown above
// the letter sections, drawn with the main adapter's rows.
package me.yokeyword.indexablerv;

import java.util.List;

public class SimpleHeaderAdapter<T extends IndexableEntity> extends IndexableHeaderAdapter<T> {
    final IndexableAdapter<T> adapter;
    final String index, indexTitle;
    final List<T> datas;
    IndexableLayout mLayout;

    public SimpleHeaderAdapter(IndexableAdapter<T> adapter, String index, String indexTitle, List<T> datas) {
        this.adapter = adapter;
        this.index = index;
        this.indexTitle = indexTitle;
        this.datas = datas;
    }

    public void notifyDataSetChanged() {
        if (mLayout != null) mLayout.refresh();
    }
}
