/*
 * Shows a bottom sheet that offers to mark an item as sold. onAttach takes the hosting activity as
 * the click listener and throws if it is not one; setListener can replace it later. setupDialog
 * inflates the layout, opens the sheet expanded and dismisses the dialog when the sheet is swiped
 * hidden. Confirm records an engagement event and forwards the click, while cancel logs an
 * analytics event and dismisses. showLoader fades from the content to a progress view and needs
 * setupDialog to have run first.
 */
package com.dallatec.close5.ui.conversation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import com.apptentive.android.sdk.Apptentive;
import com.dallatec.close5.R;
import com.dallatec.close5.ui.base.BaseActivity;

public class MarkAsSoldBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "MarkAsSoldBottomSheetDialogFragment::TAG";

    private BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorCallback;
    private View container;
    private View progress;
    private View.OnClickListener listener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = getActivity();

        if (activity instanceof View.OnClickListener) {
            listener = (View.OnClickListener) activity;
        } else {
            // Throwing on attach makes a host without a click handler fail at once, not when the
            // confirm button is tapped.
            throw new RuntimeException("Activity must implement onClickLister with mark_as_sold_dialog_sheet_btn_id");
        }

    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        View contentView = View.inflate(getContext(), R.layout.fragment_replies_dialog, null);

        bottomSheetBehaviorCallback = getBottomSheetCallback();

        container = contentView.findViewById(R.id.replies_dialog_fragment_id);
        progress = contentView.findViewById(R.id.progress);

        TextView cancelDialogButton = (TextView) contentView.findViewById(R.id.cancel_mark_as_sold_btn_id);
        TextView repliesDialogButton = (TextView) contentView.findViewById(R.id.try_again_button);

        dialog.setContentView(contentView);

        // The content view's parent exists only after setContentView, so this lookup must follow
        // that call; its layout params carry the sheet's behavior.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        // The cast assumes the host is a BaseActivity; any other host throws ClassCastException
        // when cancel is tapped.
        cancelDialogButton.setOnClickListener(view -> {
            ((BaseActivity) getActivity())
                    .dispatchEvent("R2BBidDismiss", "R2BBidReview", "MessagePage");
            dismiss();
        });

        repliesDialogButton.setOnClickListener(v -> {
            Apptentive.engage(getActivity(), "MarkAsSold");
            // The listener gets the button view itself, so the host can tell this click apart from
            // others by the view's id.
            listener.onClick(v);
        });
    }

    @NonNull
    private BottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        };
    }

    public void showLoader() {
        // Alpha is set to 0 before the view becomes visible, so the fade starts from transparent
        // and the view does not flash in.
        progress.setAlpha(0);
        progress.setVisibility(View.VISIBLE);
        container.animate().alpha(0).start();
        progress.animate().alpha(1).start();
    }
}
