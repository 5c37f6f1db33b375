// Stand-in for AndroidX AppCompat's AppCompatResources, as MaterialRatingBar 1.4.0 calls it: the platform's drawable lookup.
package androidx.appcompat.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {
    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
