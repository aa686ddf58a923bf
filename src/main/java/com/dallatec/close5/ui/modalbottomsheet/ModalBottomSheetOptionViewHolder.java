/*
 * Holds the title TextView of one option row; bind sets its text and puts the shared click
 * listener on the TextView itself, so clicks deliver that TextView as the clicked view.
 */
package com.dallatec.close5.ui.modalbottomsheet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;

public class ModalBottomSheetOptionViewHolder extends RecyclerView.ViewHolder {
    private TextView optionTittle;

    public ModalBottomSheetOptionViewHolder(View itemView) {
        super(itemView);
        optionTittle = (TextView) itemView.findViewById(R.id.modal_option_title);
    }

    public void bind(View.OnClickListener listener, String string) {
        optionTittle.setOnClickListener(listener);
        optionTittle.setText(string);
    }
}
