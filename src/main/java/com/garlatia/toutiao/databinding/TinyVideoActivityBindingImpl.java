/*
 * Binding with no view fields; the component and root go straight to PlainBinding.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class TinyVideoActivityBindingImpl extends PlainBinding {

    public TinyVideoActivityBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
