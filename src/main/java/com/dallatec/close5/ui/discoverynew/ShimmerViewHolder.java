/*
 * Holds up to three ShimmerView placeholders found in a loading row and starts their animation
 * when the row is bound. A null check on each slot lets a loading layout contain fewer than three
 * of them.
 */
package com.dallatec.close5.ui.discoverynew;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dallatec.close5.R;
import com.dallatec.close5.view.shimmer.ShimmerView;

public class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerView s1;
    public ShimmerView s2;
    public ShimmerView s3;
    public View view;

    public ShimmerViewHolder(View rowView) {
        super(rowView);

        view = rowView;

        s1 = (ShimmerView) rowView.findViewById(R.id.shimmer1);
        s2 = (ShimmerView) rowView.findViewById(R.id.shimmer2);
        s3 = (ShimmerView) rowView.findViewById(R.id.shimmer3);
    }


    /**
     * The first placeholder gets the dark color pair and the second and third get the light pair.
     * Position is passed unchanged to each one, and the colors are resolved again from the row's
     * context on every call.
     */
    public void startShimmerAnimation(int position) {
        if (s1 != null) {
            s1.startAnimation(position, ContextCompat.getColor(view.getContext(), R.color.dark_shimmer), ContextCompat.getColor(view.getContext(), R.color.dark_shimmer_alpha));
        }
        if (s2 != null) {
            s2.startAnimation(position, ContextCompat.getColor(view.getContext(), R.color.light_shimmer), ContextCompat.getColor(view.getContext(), R.color.light_shimmer_alpha));
        }
        if (s3 != null) {
            s3.startAnimation(position, ContextCompat.getColor(view.getContext(), R.color.light_shimmer), ContextCompat.getColor(view.getContext(), R.color.light_shimmer_alpha));
        }
    }
}
