package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no view fields; it only hands the component and root to PlainBinding.
 */
public class LayoutTabMenuBindingImpl extends PlainBinding {

    public LayoutTabMenuBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
