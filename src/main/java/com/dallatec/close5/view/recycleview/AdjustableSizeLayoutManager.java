package com.dallatec.close5.view.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager that lays out rows beyond the screen (extra space in pixels), so that their
 * images load before they are scrolled in.
 */
public class AdjustableSizeLayoutManager extends LinearLayoutManager {

    private int extraLayoutSpace = -1;

    public AdjustableSizeLayoutManager(Context context) {
        super(context);
    }

    public void setExtraLayoutSpace(int extraLayoutSpace) {
        this.extraLayoutSpace = extraLayoutSpace;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return extraLayoutSpace > 0 ? extraLayoutSpace : super.getExtraLayoutSpace(state);
    }
}
