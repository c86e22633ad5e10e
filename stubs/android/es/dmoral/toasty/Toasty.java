// Small stand-in for Toasty (com.github.GrenderG:Toasty), which can't be had here.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

/** Typed toasts: each hands on to Toast.makeText and tints the toast's background by its type. */
public final class Toasty {
    private static final int ERROR = Color.rgb(211, 47, 47), INFO = Color.rgb(48, 63, 159),
            SUCCESS = Color.rgb(56, 142, 60), WARNING = Color.rgb(245, 166, 35), NORMAL = Color.rgb(55, 59, 62);

    private Toasty() {}

    public static Toast error(Context context, int message, int duration) {
        return make(context, context.getString(message), duration, ERROR);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message, Toast.LENGTH_SHORT, ERROR);
    }

    public static Toast info(Context context, int message, int duration) {
        return make(context, context.getString(message), duration, INFO);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return make(context, message, duration, NORMAL);
    }

    public static Toast success(Context context, int message, int duration) {
        return make(context, context.getString(message), duration, SUCCESS);
    }

    public static Toast warning(Context context, CharSequence message, int duration) {
        return make(context, message, duration, WARNING);
    }

    /**
     * Tints the platform's own toast and shows no icon, unlike Toasty, which inflates its own
     * layout with a type icon; where the view is null, the toast stays untinted.
     */
    private static Toast make(Context context, CharSequence message, int duration, int tint) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView(); // null where the platform draws text toasts itself (API 30+)
        if (view != null && view.getBackground() != null) {
            view.getBackground().mutate().setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        }
        return toast;
    }
}
