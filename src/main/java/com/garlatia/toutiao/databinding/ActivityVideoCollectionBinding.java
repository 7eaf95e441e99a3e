/*
 * Abstract binding that finds three views by id in the given root once, in its constructor, after
 * PlainBinding's constructor has run, and exposes them as final public fields.
 */
package com.garlatia.toutiao.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.garlatia.toutiao.R;

public abstract class ActivityVideoCollectionBinding extends PlainBinding {

    public final TextView tvEmptyButton;
    public final LinearLayout llInviteFriend;
    public final RecyclerView rvCollectionVideo;

    protected ActivityVideoCollectionBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById searches only this root and returns null for an id it lacks, so any of
        // these fields can be null.
        tvEmptyButton = root.findViewById(R.id.tv_empty_button);
        llInviteFriend = root.findViewById(R.id.ll_invite_friend);
        rvCollectionVideo = root.findViewById(R.id.rv_collection_video);
    }
}
