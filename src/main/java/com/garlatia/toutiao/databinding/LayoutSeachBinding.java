/*
 * Binding that exposes one view, the red-pack row with id ll_red_pack, found under the root it is
 * given. FragmentDanceBinding passes that root as the search view.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.garlatia.toutiao.R;

public abstract class LayoutSeachBinding extends PlainBinding {

    public final LinearLayout llRedPack;

    protected LayoutSeachBinding(DataBindingComponent component, View root) {
        super(component, root);
        llRedPack = root.findViewById(R.id.ll_red_pack);
    }
}
