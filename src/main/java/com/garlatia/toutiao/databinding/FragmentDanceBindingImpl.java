package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the dance binding; it passes both arguments to FragmentDanceBinding
 * unchanged.
 */
public class FragmentDanceBindingImpl extends FragmentDanceBinding {

    public FragmentDanceBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
