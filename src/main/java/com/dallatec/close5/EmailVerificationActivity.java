/*
 * Shows whether the logged-in user's email address is verified and walks the user through
 * verifying it. Once the layout is measured, it starts looping head and tail rotations as a
 * waiting indicator. It then loads the user on an IO thread and, back on the main thread, shows
 * either a thank-you with a check mark or a pending state. The pending state quietly resends the
 * verification email and offers resend and change-address actions. Changing the address goes
 * through validation, a confirmation dialog and a profile update that marks the cached user as
 * pending. All network subscriptions share one CompositeSubscription, which onDestroy
 * unsubscribes.
 */
package com.dallatec.close5;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import com.dallatec.close5.analytics.DispatchedEvent;
import com.dallatec.close5.analytics.EventCourier;
import com.dallatec.close5.model.User;
import com.dallatec.close5.model.api.ProfileRequestEmail;
import com.dallatec.close5.model.event.UserProfileChangedEvent;
import com.dallatec.close5.model.signup.SignupErrorWrapper;
import com.dallatec.close5.network.UserService;
import com.dallatec.close5.provider.AuthProvider;
import com.dallatec.close5.repository.UserRepository;
import com.dallatec.close5.ui.base.BaseActivity;
import com.dallatec.close5.ui.main.MainActivity;
import com.dallatec.close5.view.DialogFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmailVerificationActivity extends BaseActivity {

	TextView title, cta, below;
	private TextView footer;
	private View check;
	private View head, tail;
	View closeButton;
	private ValueAnimator rotationAnimation;
	private ValueAnimator tailAnimation;
	/**
	 * Holds every network subscription this screen starts (user lookup, resend, profile update),
	 * so each call adds to it instead of replacing an earlier one.
	 */
	private final CompositeSubscription subscriptions = new CompositeSubscription();

	public static void startActivity(Context c) {
		c.startActivity(new Intent(c, EmailVerificationActivity.class));
	}

	/**
	 * The two extras mark a launch from a link; when "uri_host" is present, back and up navigation
	 * rebuild the task with MainActivity instead of simply leaving.
	 */
	public static void startActivity(Context c, String host, String urlHostPath) {
		c.startActivity(new Intent(c, EmailVerificationActivity.class)
				.putExtra("uri_host", host)
				.putExtra("uri_host_path", urlHostPath));
	}

	@Inject
	EventCourier eventCourier;
	@Inject
	UserRepository userRepository;
	@Inject
    UserService mUserService;
	@Inject
	AuthProvider mAuthProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_verification);
		// Injection runs after setContentView but before any listener fires, so the injected
		// fields are set before the first layout pass uses them.
		Close5Application.getApp().getDataComponents().inject(this);
		title = (TextView) findViewById(R.id.title);
		cta = (TextView) findViewById(R.id.cta);
		below = (TextView) findViewById(R.id.belowText);
		footer = (TextView) findViewById(R.id.footer);
		check = findViewById(R.id.check);
		head = findViewById(R.id.head);
		tail = findViewById(R.id.tail);
		closeButton = findViewById(R.id.close);
		// The footer text is HTML: the spam hint, then the change-address phrase in bold, rendered
		// as a spannable.
		footer.setText(Utils.fromHtml(getString(R.string.didn_t_get_an_email_try_checking_your_spam_folder_or_change_your_email_address) + " " + "<b>" + getString(R.string.change_your_email_address) + "</b>"), TextView.BufferType.SPANNABLE);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		// Waits for the first layout so that tail.getWidth() is known when startAnimation sets the
		// pivot; before layout the width would be 0.
		tail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				startAnimation();
				checkIfVerificationIsRequired();
				// The listener removes itself so later layout passes do not restart the animation
				// or repeat the user lookup.
				Utils.removeGlobalLayoutListener(tail, this);
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled by returning true, and only the home (up) button
		// acts, mirroring onBackPressed.
		switch (item.getItemId()) {
			case android.R.id.home:
				if (getIntent().getStringExtra("uri_host") != null) {
					buildStack();
				} else {
					onBackPressed();
				}
				break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// For a link launch, back does not return to the previous screen; it starts a fresh task
		// rooted at MainActivity.
		if (getIntent().getStringExtra("uri_host") != null) {
			buildStack();
		} else {
			super.onBackPressed();
		}
	}

	private void buildStack() {
		// TaskStackBuilder.startActivities starts the intents as a new task that clears the
		// existing one, and MainActivity receives the same host and path extras this screen got.
		TaskStackBuilder.create(EmailVerificationActivity.this)
				.addNextIntent(new Intent(EmailVerificationActivity.this,
						MainActivity.class).putExtra("uri_host",
						getIntent().getStringExtra("uri_host"))
						.putExtra("uri_host_path",
								getIntent().getStringExtra("uri_host_path")))
				.startActivities();
	}

	/**
	 * end() jumps each animator to its final value and stops it, which is needed because both
	 * repeat forever.
	 */
	private void stopAnimation() {
		if (rotationAnimation != null) {
			rotationAnimation.end();
		}
		if (tailAnimation != null) {
			tailAnimation.end();
		}
	}

	private void startAnimation() {
		stopAnimation();
		// With the pivot at the top centre, the tail swings from its top edge like a pendulum.
		tail.setPivotX(tail.getWidth() / 2);
		tail.setPivotY(0);
		// The tail swings between 0 and 15 degrees every 500 ms and reverses direction each cycle.
		tailAnimation = ValueAnimator.ofObject(new FloatEvaluator(), 0, 15);
		tailAnimation.setDuration(500);
		tailAnimation.setRepeatMode(ValueAnimator.REVERSE);
		tailAnimation.setRepeatCount(ValueAnimator.INFINITE);
		tailAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				tail.setRotation((float) animator.getAnimatedValue());
			}
		});
		tailAnimation.start();
		// The head goes through three keyframes, 0 to 10 to -10 degrees over 700 ms, then plays
		// back in reverse, so it rocks both ways.
		rotationAnimation = ValueAnimator.ofObject(new FloatEvaluator(), 0, 10, -10);
		rotationAnimation.setDuration(700);
		rotationAnimation.setRepeatMode(ValueAnimator.REVERSE);
		rotationAnimation.setRepeatCount(ValueAnimator.INFINITE);
		rotationAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				head.setRotation((float) animator.getAnimatedValue());
			}
		});
		rotationAnimation.start();
	}

	private void checkIfVerificationIsRequired() {
		// startAnimation ends any running animators first, so calling it again here (after the
		// layout listener already did) or on retry does not stack animations.
		startAnimation();
		// The user is fetched on an IO thread and handled on the main thread, because the
		// callbacks change views and show dialogs.
		subscriptions.add(userRepository.getLogedUser()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<User>() {
					@Override
					public void call(final User user) {
						stopAnimation();
						head.animate().rotation(0).setInterpolator(new OvershootInterpolator()).setDuration(200);
						// Only the exact string "verified" counts as verified; null or any other
						// status, such as "pending" set by updatePerson, takes the pending branch.
						if (user.emailVerifStatus != null
								&& user.emailVerifStatus
								.equals("verified")) {
							DispatchedEvent.Builder builder = DispatchedEvent
									.withGoogleTracker("EmailVerificationSuccess")
									.addCategory("EmailVerification");
							eventCourier.dispatchEvent(builder.build());
							below.setVisibility(View.VISIBLE);
							below.setText(R.string.email_verified);
							footer.setVisibility(View.INVISIBLE);
							cta.setVisibility(View.INVISIBLE);

							check.setVisibility(View.VISIBLE);
							// The check mark starts at zero size and transparent, then grows to
							// full size with an overshoot over 200 ms.
							check.setScaleX(0);
							check.setScaleY(0);
							check.setAlpha(0);
							check.animate().scaleX(1f).scaleY(1f).alpha(1).setInterpolator(new OvershootInterpolator()).setDuration(200);
							title.setText(String.format(getString(R.string.thanks_name), user.getDisplayName()));
							closeButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									onBackPressed();
								}
							});
						} else {
							// The pending branch makes the footer, call-to-action and text visible
							// again, in case an earlier check had hidden them.
							below.setVisibility(View.VISIBLE);
							footer.setVisibility(View.VISIBLE);
							cta.setVisibility(View.VISIBLE);
							check.setVisibility(View.INVISIBLE);
							title.setText(R.string.let_a_verify_your_email_address);
							below.setText(Utils.fromHtml(getString(R.string.we_sent_email_to) + "<br><b>" + user.email + "</b>"), TextView.BufferType.SPANNABLE);
							// Sends the verification email again right away but with showDialog
							// false, so neither success nor failure is shown to the user.
							sendEmail( false );
							closeButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DispatchedEvent.Builder builder = DispatchedEvent
											.withGoogleTracker("VerificationCancel")
											.addCategory("EmailVerification");
									eventCourier.dispatchEvent(builder.build());
									onBackPressed();
								}
							});
							// The footer opens a non-cancellable input dialog prefilled with the
							// current address; only Save, which hands the field to save(), or
							// Cancel closes it.
							footer.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DispatchedEvent.Builder builder = DispatchedEvent
											.withGoogleTracker("EmailChange")
											.addCategory("EmailVerification");
									eventCourier.dispatchEvent(builder.build());
									LayoutInflater li = LayoutInflater.from( EmailVerificationActivity.this );
									View mView = li.inflate(R.layout.input_dialog, null);
									AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder( EmailVerificationActivity.this );
									alertDialogBuilderUserInput.setView(mView);
									TextView dialogTitle = (TextView) mView.findViewById(R.id.dialogTitle);
									dialogTitle.setText("Change Email");
									final EditText userInputDialogEditText = (EditText) mView.findViewById(R.id.userInputDialog);
									userInputDialogEditText.setText(user.email);
									alertDialogBuilderUserInput.setCancelable(false).setPositiveButton("Save",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialogBox, int id) {
													save( userInputDialogEditText );
												}
											}).setNegativeButton("Cancel",
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialogBox, int id) {
													dialogBox.cancel();
												}
											});
									AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
									alertDialogAndroid.show();
								}
							});
							// The call-to-action resends the email with showDialog true, so the
							// user sees a sent or error dialog.
							cta.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									DispatchedEvent.Builder builder = DispatchedEvent
											.withGoogleTracker("EmailVerificationResend")
											.addCategory("EmailVerification");
									eventCourier.dispatchEvent(builder.build());
									sendEmail( true );
								}
							});
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// On a failed lookup, the animation stops and the call-to-action becomes a
						// retry button that runs the whole check again.
						stopAnimation();
						cta.setText(R.string.retry);
						cta.setVisibility(View.VISIBLE);
						cta.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								checkIfVerificationIsRequired();
							}
						});
						Log.d("asd", "failed "+throwable);
						closeButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								DispatchedEvent.Builder builder = DispatchedEvent
										.withGoogleTracker("VerificationCancel")
										.addCategory("EmailVerification");
								eventCourier.dispatchEvent(builder.build());
								onBackPressed();
							}
						});
					}
				}));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Late answers would touch the views and show dialogs of a closed screen; the animators
		// repeat forever, so they are ended here too, as no answer will end them now.
		subscriptions.unsubscribe();
		stopAnimation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent to this running screen checks the verification status again, for example
		// after the user follows the link in the email.
		checkIfVerificationIsRequired();
	}

	public void sendEmail(final boolean showDialog) {
		DispatchedEvent.Builder builder = DispatchedEvent
				.withGoogleTracker("EmailVerificationResend")
				.addCategory("EmailVerification");
		eventCourier.dispatchEvent(builder.build());
		// Asks the server to resend the verification email for the current user id; the reply body
		// is not read.
		subscriptions.add(mUserService.resendEmail( mAuthProvider.getUserId() )
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<JsonNode>() {
					@Override
					public void call(JsonNode response) {
						// No Error
						if (showDialog) {
							DialogFactory.getInstance(EmailVerificationActivity.this).createSimpleDialog(R.string.email_verification, R.string.email_verification_sent).setButton(DialogFactory.BUTTON_POSITIVE, null, R.string.ok_string).show();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Failures stay silent unless showDialog is set; the message starts out as
						// the generic error text.
						if ( showDialog ) {
							String message = getString(R.string.email_verification_error);
							if(throwable instanceof HttpException){
								HttpException exception = (HttpException)throwable;
								// A 409 reply carries a JSON error body; its user-facing message
								// replaces the generic text. If the body cannot be read or parsed,
								// the message falls back to email_sent_try_again.
								if (exception.code() == 409) {
									try {
										ObjectMapper mapper = new ObjectMapper();
										String response = ((HttpException)throwable).response().errorBody().string();
										SignupErrorWrapper signupError = mapper.readValue(response, SignupErrorWrapper.class);
										message = signupError.error.message.userMessage;
									} catch (IOException e) {
										e.printStackTrace();
										message = getString(R.string.email_sent_try_again);
									}
								}
							}
							DialogFactory.getInstance( EmailVerificationActivity.this ).createSimpleDialog(getString(R.string.email_verification), message).setButton(DialogFactory.BUTTON_POSITIVE, null, R.string.ok_string).show();
						}
					}
				}));
	}

	public void showAlert(@StringRes int title, @StringRes int message) {
		Utils.buildAlertDialog(EmailVerificationActivity.this, title, message).show();
	}

	private ProgressDialog progressDialog;

	/**
	 * Any dialog already showing is dismissed first, so at most one progress dialog is on screen.
	 */
	protected void showProgressDialog(String title, String message) {
		hideProgressDialog();
		progressDialog = ProgressDialog.show(EmailVerificationActivity.this, title, message);
	}

	public void hideProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public static boolean isValidEmail(CharSequence target) {
		if (target == null) return false;
		else                return Patterns.EMAIL_ADDRESS.matcher(target).matches();
	}

	private void save(final EditText emailEditText) {
		final String email = emailEditText.getText().toString().trim();
		if (!isValidEmail(email)) {
			showAlert(R.string.error_string, R.string.not_a_valid_email);
		} else {
			final com.dallatec.close5.model.User currentUser = mAuthProvider.getCurrentUser();
			// An address equal to the current one does nothing; a new one needs an explicit
			// Confirm before updatePerson runs.
			if (!email.equals(currentUser.email)) {
				AlertDialog dialog = Utils.buildAlertDialog(EmailVerificationActivity.this, R.string.title_close5_message, R.string.are_you_sure_change_email);
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Confirm", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						updatePerson(currentUser, emailEditText);
					}
				});
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				});
				dialog.show();
			}
		}
	}

	public void updatePerson(final User currentUser, final EditText emailEditText) {
		// The text is read again from the field rather than passed from save, and trimmed the same
		// way.
		final String email = emailEditText.getText().toString().trim();
		Utils.hideKeyboard(EmailVerificationActivity.this, emailEditText);
		showProgressDialog("Processing", "Updating profile...");
		// The update request resends the user's existing first and last names along with the new
		// address.
		subscriptions.add(userRepository.updateName(currentUser.userId, new ProfileRequestEmail(currentUser.name, currentUser.lastName, email))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<JsonNode>() {
					@Override
					public void call(JsonNode response) {
						// After a successful save the locally held user is marked as pending
						// verification with the new address, stored in the auth provider and
						// announced on the event bus.
						if( currentUser != null ) {
							currentUser.email = email;
							currentUser.verifRequired = true;
							currentUser.emailVerifStatus = "pending";
							mAuthProvider.setCurrentUser( currentUser );
							Close5Application.bus.post(new UserProfileChangedEvent(currentUser));
						}
						below.setText(Utils.fromHtml(getString(R.string.we_sent_email_to) + "<b>" + email + "</b>"), TextView.BufferType.SPANNABLE);
						hideProgressDialog();
						showAlert(R.string.success_string, R.string.msg_edit_profile_save);
						DispatchedEvent.Builder builder = DispatchedEvent.withGoogleTracker("EditMyEmailSuccess")
								.addCategory("EmailVerification");
						eventCourier.dispatchEvent(builder.build());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						hideProgressDialog();
						if (throwable instanceof HttpException) {
							HttpException httpException = (HttpException) throwable;
							// A 409 reply (for example an address already in use) shows the
							// server's message, or email_not_available if the body cannot be read.
							if (httpException.code() == 409) {
								String message = null;
								try {
									ObjectMapper mapper = new ObjectMapper();
									String response = ((HttpException) throwable).response().errorBody().string();
									SignupErrorWrapper signupError = mapper.readValue(response, SignupErrorWrapper.class);
									message = signupError.error.message.userMessage;
								} catch (IOException e) {
									e.printStackTrace();
									message = getString(R.string.email_not_available);
								}
								AlertDialog dialog = Utils.buildAlertDialog(EmailVerificationActivity.this, getString(R.string.title_close5_message), message, new Utils.AlertOnClick() {
									@Override
									public void onClick() {

									}
								});
								dialog.show();
								// Returns so that the generic profile-update error below is not
								// shown on top of the 409 message.
								return;
							}
						}
						// Any other failure, HTTP or not, gets the generic profile-update error
						// with a plain OK button.
						AlertDialog dialog = Utils.buildAlertDialog(EmailVerificationActivity.this, R.string.title_close5_message, R.string.error_profile_updating);
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
							}
						});
						dialog.show();
					}
				}));
	}
}
