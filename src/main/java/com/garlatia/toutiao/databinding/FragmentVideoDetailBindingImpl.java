package com.garlatia.toutiao.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Instantiable form of the video detail binding; it passes both arguments to
 * FragmentVideoDetailBinding unchanged.
 */
public class FragmentVideoDetailBindingImpl extends FragmentVideoDetailBinding {

    public FragmentVideoDetailBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
