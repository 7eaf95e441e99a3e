// Stands in for GDT's ad view: shows "AD"; render, exposure (on a window) and click are reported.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.TextView;

import stub.sdk.Sdk;

public class NativeExpressADView extends TextView {
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        Sdk.style(this);
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    /**
     * Rendering always succeeds in this stub, while GDT's render can report onRenderFail instead.
     */
    public void render() {
        Sdk.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(this);
            Sdk.whenAttached(this, () -> {
                if (listener != null) listener.onADExposure(this);
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
