package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the search bar binding; it passes both arguments to LayoutSeachBinding
 * unchanged.
 */
public class LayoutSeachBindingImpl extends LayoutSeachBinding {

    public LayoutSeachBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
