package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding with no view fields; PlainBinding supplies all behaviour from the given component and
 * root.
 */
public class ListitemHotTitleBindingImpl extends PlainBinding {

    public ListitemHotTitleBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
