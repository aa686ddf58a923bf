/*
 * Shows a full-width, title-less prompt dialog with a transparent background whose text depends on
 * a mode key. onCreate injects the AuthProvider, onCreateDialog styles the window, onCreateView
 * inflates the layout, and onViewCreated runs bindUI before wiring both buttons. bindUI reads the
 * mode key and a LightUser from the arguments and picks the title, message and button labels for
 * that mode. Either button only dismisses the dialog.
 */
package com.dallatec.close5.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dallatec.close5.Close5Application;
import com.dallatec.close5.R;
import com.dallatec.close5.model.LightUser;
import com.dallatec.close5.provider.AuthProvider;

import javax.inject.Inject;

public class PushPromptDialogFragment extends DialogFragment {

  @Inject
  public AuthProvider provider;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to happen here, because bindUI reads provider during onViewCreated, which runs
    // later in the lifecycle.
    Close5Application.getApp().getDataComponents().inject(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The no-title feature must be requested before the dialog's content is set, which is why it
    // is done here before the layout is returned.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return inflater.inflate(R.layout.dialog_push_prompt, container);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().getAttributes().windowAnimations = R.style.PushPromptAnimation;
    // A transparent background together with the MATCH_PARENT width lets the inflated layout
    // supply the visible shape across the full screen width.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    return dialog;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindUI();
    // Both buttons take the same action; only their labels differ between modes.
    view.findViewById(R.id.negative_button).setOnClickListener(v -> dismiss());
    view.findViewById(R.id.positive_button).setOnClickListener(v -> dismiss());
  }

  private void bindUI() {
    String key = getArguments().getString("PUSH_DIALOG_KEY");
    LightUser user = getArguments().getParcelable("light_user");

    // A missing user or key dismisses the dialog at once, even for modes such as MODE_PROFILE,
    // MODE_LISTING and MODE_WATCH whose text never uses the user.
    if (user == null || TextUtils.isEmpty(key)) {
      dismiss();
      return;
    }

    // These start at zero, and message starts at null; an unrecognised key leaves message null, so
    // the check after the switch returns before any text is set.
    @StringRes int titleStringId = 0;
    @StringRes int positiveOption = 0;
    @StringRes int negativeOption = 0;
    String message = null;

    switch (key) {
      case "MODE_COMMENT":
        titleStringId = R.string.comment_title;
        // For MODE_COMMENT a signed-in user gets a fixed message, while a signed-out user gets one
        // formatted with the other user's display name.
        if (provider.isUserAuthed()) {
          message = getString(R.string.comment_message_1);
        } else {
          message = String.format(getString(R.string.comment_message_2), user.getDisplayName());
        }
        positiveOption = R.string.comment_positive_option;
        negativeOption = R.string.comment_negative_option;
        break;
      case "MODE_PROFILE":
        titleStringId = R.string.profile_title;
        message = getString(R.string.profile_message);
        positiveOption = R.string.comment_positive_option;
        negativeOption = R.string.listing_negative_option;
        break;
      case "MODE_LISTING":
        titleStringId = R.string.listing_title;
        message = getString(R.string.listing_message);
        positiveOption = R.string.listing_positive_option;
        negativeOption = R.string.listing_negative_option;
        break;
      case "MODE_OFFER":
        titleStringId = R.string.offer_title;
        message = String.format(getString(R.string.offer_message), user.getDisplayName());
        positiveOption = R.string.listing_positive_option;
        negativeOption = R.string.listing_negative_option;
        break;
      case "MODE_FOLLOW":
        titleStringId = R.string.follow_title;
        message = String.format(getString(R.string.follow_message), user.getDisplayName());
        positiveOption = R.string.comment_positive_option;
        negativeOption = R.string.comment_negative_option;
        break;
      case "MODE_WATCH":
        titleStringId = R.string.watch_title;
        message = getString(R.string.watch_message);
        positiveOption = R.string.listing_positive_option;
        negativeOption = R.string.listing_negative_option;
        break;
    }

    // With no message chosen, the layout keeps whatever text it was inflated with.
    if (TextUtils.isEmpty(message) || getView() == null) {
      return;
    }

    ((TextView) getView().findViewById(R.id.title_text)).setText(titleStringId);
    ((TextView) getView().findViewById(R.id.message_text)).setText(message);
    ((TextView) getView().findViewById(R.id.positive_button)).setText(positiveOption);
    ((TextView) getView().findViewById(R.id.negative_button)).setText(negativeOption);
  }

}
