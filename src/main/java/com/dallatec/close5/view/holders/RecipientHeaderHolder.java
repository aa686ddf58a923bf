/*
 * Holds the title TextView of a RecyclerView header row, looked up once by id so that binding can
 * set its text without further searches.
 */
package com.dallatec.close5.view.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;

public class RecipientHeaderHolder extends RecyclerView.ViewHolder {

    public TextView titleText;

    public RecipientHeaderHolder(View itemView) {
        super(itemView);

        titleText = (TextView)itemView.findViewById(R.id.title_string);
    }
}
