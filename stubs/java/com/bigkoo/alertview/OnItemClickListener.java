// Stand-in for AlertView's OnItemClickListener: position -1 is cancel, 0.. the other buttons.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
