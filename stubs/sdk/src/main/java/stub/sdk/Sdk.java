// Not a stand-in itself: what the SDK stand-ins share (main-thread answers, the "AD" placeholder view).
package stub.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class Sdk {
    private Sdk() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean blank(String id) {
        return id == null || id.trim().isEmpty();
    }

    public static TextView adView(Context context) {
        TextView v = new TextView(context);
        style(v);
        return v;
    }

    public static void style(TextView v) {
        v.setText("AD");
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(120);
        v.setBackgroundColor(0xFFE0E0E0);
    }

    /** Runs r once v is on a window: at once if it already is. */
    public static void whenAttached(View v, Runnable r) {
        if (v.isAttachedToWindow()) {
            r.run();
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                r.run();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
