package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no view fields: it only hands the component and root to PlainBinding.
 */
public class ListitemRedPacketBindingImpl extends PlainBinding {

    public ListitemRedPacketBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
