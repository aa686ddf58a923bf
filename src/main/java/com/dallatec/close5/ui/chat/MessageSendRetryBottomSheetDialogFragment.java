/*
 * Bottom sheet for a message that failed to send. newInstance keeps the message id in the
 * arguments, onAttach takes the host activity as the click listener, and setupDialog builds the
 * view, opens the sheet fully expanded and wires the two buttons. Both buttons, and a drag down to
 * the hidden state, end by dismissing the fragment.
 */
package com.dallatec.close5.ui.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import com.dallatec.close5.R;

/**
 * Sheet offered for a message that could not be sent: "try again" hands the message id (the
 * button's tag, a Long) to the host activity's click listener, which re-sends it.
 */
public class MessageSendRetryBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "MessageSendRetryBottomSheetDialogFragment::TAG";
    private static final String MESSAGE_ID_KEY = "message_id";

    /**
     * Set in onAttach, which runs before setupDialog, and read when try again is tapped.
     */
    private View.OnClickListener listener;

    public static MessageSendRetryBottomSheetDialogFragment newInstance(long messageId) {
        MessageSendRetryBottomSheetDialogFragment fragment = new MessageSendRetryBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putLong(MESSAGE_ID_KEY, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement View.OnClickListener, as for the mark-as-sold sheet.
        Activity activity = getActivity();

        // Any other host throws at attach time, so the sheet is never shown without a listener
        // that can re-send the message.
        if (activity instanceof View.OnClickListener) {
            listener = (View.OnClickListener) activity;
        } else {
            throw new RuntimeException("Activity must implement onClickLister with try_again_button");
        }
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_message_retry_dialog, null);
        View tryAgainButton = contentView.findViewById(R.id.try_again_button);
        View cancelButton = contentView.findViewById(R.id.cancel_retry_button);

        dialog.setContentView(contentView);

        // The content has a parent only after setContentView. The cast assumes that parent carries
        // CoordinatorLayout layout params and throws ClassCastException otherwise.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(getBottomSheetCallback());
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // getLong is boxed to a Long in the tag; with no id in the arguments the tag would be 0.
        tryAgainButton.setTag(getArguments().getLong(MESSAGE_ID_KEY));
        // The host's onClick runs first and receives this button, so it can read the message id
        // from its tag; the sheet is dismissed afterwards.
        tryAgainButton.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
        cancelButton.setOnClickListener(v -> dismiss());
    }

    @NonNull
    private BottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A sheet dragged down until it is hidden dismisses the fragment, as the cancel
                // button does.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
    }
}
