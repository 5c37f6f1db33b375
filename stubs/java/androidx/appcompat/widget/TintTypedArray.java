// Stand-in for AndroidX AppCompat's TintTypedArray, as MaterialRatingBar 1.4.0 calls it: a plain TypedArray wrapper.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class TintTypedArray {
    private final TypedArray a;

    private TintTypedArray(TypedArray a) {
        this.a = a;
    }

    public static TintTypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new TintTypedArray(context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }

    public boolean getBoolean(int index, boolean defValue) {
        return a.getBoolean(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        return a.getColorStateList(index);
    }

    public int getInt(int index, int defValue) {
        return a.getInt(index, defValue);
    }

    public boolean hasValue(int index) {
        return a.hasValue(index);
    }

    public void recycle() {
        a.recycle();
    }
}
