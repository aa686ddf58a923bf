/*
 * Shows a bottom-sheet dialog with a title and a list of text options supplied by subclasses, then
 * tells the hosting context which option was tapped or that the sheet closed without a choice.
 * setupDialog inflates the layout and fills a RecyclerView through
 * ModalBottomSheetRecyclerAdapter, whose click listener is clickedOption. It then expands the
 * sheet and attaches a behavior callback that dismisses the fragment when the sheet is hidden. The
 * host callback is picked up in onAttach only when the context implements
 * BottomSheetOptionClickCallback. The optionSelected flag, set in clickedOption, decides in
 * onPause whether the close callback fires.
 */
package com.dallatec.close5.ui.modalbottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallatec.close5.R;
import com.dallatec.close5.databinding.BottomSheetReportBaseBinding;

import java.util.List;

public abstract class BaseReportModalBottomSheet extends BottomSheetDialogFragment {

    /**
     * Stays null unless the attached context implements the interface, so every use of it is
     * null-checked.
     */
    private BottomSheetOptionClickCallback modalBottomSheetCallback = null;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorCallback;
    private boolean optionSelected;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so it already exists when setupDialog hands it to the sheet's
        // behavior.
        bottomSheetBehaviorCallback = getBottomSheetCallback();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BottomSheetOptionClickCallback) {
            modalBottomSheetCallback = (BottomSheetOptionClickCallback) context;
        }
    }

    protected void setBehaviourInBottomSheet(CoordinatorLayout.LayoutParams coordinatorParams) {
        CoordinatorLayout.Behavior behavior = coordinatorParams.getBehavior();
        // Only acts when the container's params carry a BottomSheetBehavior; expanding opens the
        // sheet at full height, and the callback lets a swipe-down hide lead to dismiss.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetBehaviorCallback);
            ((BottomSheetBehavior) behavior).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        BottomSheetReportBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.bottom_sheet_report_base, null, false);
        binding.bottomSheetTitle.setText(getTittleOfModal());
        binding.recyclerOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        ModalBottomSheetRecyclerAdapter adapter = new ModalBottomSheetRecyclerAdapter(this::clickedOption);
        adapter.setOptions(getOptionsToShow());
        binding.recyclerOptions.setAdapter(adapter);

        // Must come before the next line, because the root only gets the bottom-sheet container as
        // its parent once it is set as content.
        dialog.setContentView(binding.getRoot());

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) binding.getRoot().getParent()).getLayoutParams();
        setBehaviourInBottomSheet(layoutParams);
    }

    @NonNull
    private BottomSheetBehavior.BottomSheetCallback getBottomSheetCallback() {
        return new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A sheet dragged fully down is only hidden, so dismiss is needed to remove the
                // fragment itself.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //do nothing
            }
        };
    }

    /**
     * The reported option is the visible text of the tapped TextView. optionSelected is set only
     * when a host callback exists, but the sheet is dismissed either way.
     */
    public void clickedOption(View view) {
        if (view instanceof TextView) {
            String actionText = ((TextView) view).getText().toString();
            if (modalBottomSheetCallback != null) {
                modalBottomSheetCallback.onUserClickModalOption(actionText);
                optionSelected = true;
            }
            dismiss();
        }
    }

    @Override
    public void onPause() {
        // Runs after a dismiss and also whenever the host pauses with the sheet open, which
        // reports a close too; a reported option suppresses it.
        if (!optionSelected && modalBottomSheetCallback != null) {
            modalBottomSheetCallback.onUserCloseModalOption();
        }
        super.onPause();
    }

    public abstract List<String> getOptionsToShow();

    public abstract String getTittleOfModal();

    /**
     * Implemented by the host context to receive the chosen option text, or a close without a
     * choice.
     */
    public interface BottomSheetOptionClickCallback {
        void onUserClickModalOption(String actionTitle);

        void onUserCloseModalOption();
    }

}
