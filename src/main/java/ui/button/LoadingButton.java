/*
 * Drives an Android button that collapses into a square with a progress spinner and expands back.
 * hide, and a click that is not immediate, run animateCollapse: it shrinks the width down to the
 * height, blanks the text, shows progress and then removes the button. show and showWithText run
 * animateExpand: it widens the button again, hides progress and the icon, and restores the stored
 * text. Both animations use buttonWidth and buttonHeight, which are captured after the first
 * layout pass. animatorSet holds whichever animation started last, and an optional DoneCallback
 * runs when the width animation ends.
 */
package ui.button;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import controls.ButtonController;
import controls.ResourceIds;

public class LoadingButton implements View.OnClickListener,
		ButtonController {
	
	private final ProgressBar progressBar;
	private final Button actionButton;
	private final ImageView iconView;
	
	/**
	 * Text put back when an expand finishes; only setText assigns it, so it stays null until
	 * setText or showWithText with text gives it a value.
	 */
	private String buttonText;
	/**
	 * Measured button size, filled in by the runnable posted in the constructor; both stay 0 until
	 * that runnable runs.
	 */
	private int buttonWidth;
	private int buttonHeight;
	
	private OnClickedListener clickListener;
	private AnimatorSet animatorSet;
	/**
	 * Duration in milliseconds for each collapse or expand AnimatorSet.
	 */
	private long animationDuration = 400L;
	
	/**
	 * When true, clicks reach the listener at once; when false, the button collapses first and the
	 * listener runs after the collapse ends.
	 */
	private boolean clickImmediately = false;
	private final ViewFader fader;
	private final Context context;

	private LoadingButton(final Context context, View view) {
		super();
		this.context = context;
		fader = new ViewFader();

		iconView = view.findViewById(ResourceIds.ICON);

		progressBar = view.findViewById(ResourceIds.PROGRESS_BAR);
		actionButton = view.findViewById(ResourceIds.BUTTON);
		
		// Size is read in a posted runnable because it is 0 until the view has been laid out, and
		// both animations take their start and end widths from it.
		actionButton.post(new Runnable() {
			@Override
			public void run() {
				buttonWidth = actionButton.getWidth();
				buttonHeight = actionButton.getHeight();
			}
		});
		actionButton.setOnClickListener(this);
	}

	public static LoadingButton create(
			Context context,
			View view) {
		return new LoadingButton(context, view);
	}
	
	@Override
	public Button getButton() {
		return actionButton;
	}
	
	@Override
	public void show(DoneCallback callback) {
		showWithText(null, callback);
	}

	@Override
	public void hide(DoneCallback callback) {
		animateCollapse(callback);
	}

	/**
	 * Trace for a 300 by 60 button: the width animates from 300 to 60 over 400 ms, leaving a 60 by
	 * 60 square before the button is set GONE. The button is disabled first, so it takes no
	 * further clicks during or after the collapse until an expand re-enables it.
	 */
	private void animateCollapse(final DoneCallback callback) {
		if (actionButton != null) {
			actionButton.setEnabled(false);
			final int currentWidth = buttonWidth;
			final int finalWidth = buttonHeight;
			int currentHeight = buttonHeight;
			ValueAnimator heightChangeAnimator = ValueAnimator.ofInt(currentHeight, currentHeight);
			heightChangeAnimator.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int animatedValue = (Integer) animator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = actionButton
							.getLayoutParams();
					layoutParams.height = animatedValue;
					actionButton.setLayoutParams(layoutParams);
				}
			});

			ValueAnimator widthChangeAnimator = ValueAnimator.ofInt(currentWidth,finalWidth);
			widthChangeAnimator.addUpdateListener(new AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int animatedValue = (Integer) animator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = actionButton
							.getLayoutParams();
					layoutParams.width = animatedValue;
					actionButton.setLayoutParams(layoutParams);
				}
			});

			animatorSet = new AnimatorSet();
			animatorSet.setDuration(animationDuration);
			animatorSet.playTogether(heightChangeAnimator, widthChangeAnimator);
			// The listener is on the width animator, so its start and end follow the width change;
			// the text is cleared and the spinner shown as the width begins to shrink.
			widthChangeAnimator.addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					actionButton.setText("");
					showProgress();
					ButtonStateHolder buttonState = getButtonState();
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Once the width reaches the height, the button leaves the layout and the
					// callback runs; for a click, this is where the click listener is called.
					actionButton.setVisibility(View.GONE);
					ButtonStateHolder buttonState = getButtonState();
					if (callback != null) {
						callback.onDone();
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}
			});
			animatorSet.start();
		}
	}
	
	private ButtonStateHolder getButtonState() {

		return null;
	}

	/**
	 * Reverse of animateCollapse: the width goes from the height back to the measured width, e.g.
	 * 60 to 300 for a 300 by 60 button. Progress and icon are hidden and the button made visible
	 * before the set starts, so the growing button is shown.
	 */
	private void animateExpand(final DoneCallback callback) {
		if (actionButton != null) {
			int currentHeight = buttonHeight;
			final int currentWidth = buttonHeight;
			final int finalWidth = buttonWidth;

			ValueAnimator heightChangeAnimator = ValueAnimator.ofInt(currentHeight, currentHeight);
			heightChangeAnimator.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int animatedValue = (Integer) animator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
					layoutParams.height = animatedValue;
					actionButton.setLayoutParams(layoutParams);
				}
			});

			ValueAnimator widthChangeAnimator = ValueAnimator.ofInt(currentWidth, finalWidth);
			widthChangeAnimator.addUpdateListener(new AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					int animatedValue = (Integer) animator.getAnimatedValue();
					ViewGroup.LayoutParams layoutParams = actionButton.getLayoutParams();
					layoutParams.width = animatedValue;
					actionButton.setLayoutParams(layoutParams);
				}
			});

			animatorSet = new AnimatorSet();
			animatorSet.setDuration(animationDuration);
			animatorSet.playTogether(heightChangeAnimator, widthChangeAnimator);
			widthChangeAnimator.addListener(new AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {
					hideProgress();
					actionButton.setText("");
					actionButton.setVisibility(View.VISIBLE);
					ButtonStateHolder buttonState = getButtonState();
				}

				@Override
				public void onAnimationRepeat(Animator animator) {
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// The stored text returns and the button is re-enabled only after the width is
					// restored, so it cannot be clicked while still narrow.
					actionButton.setText(buttonText);
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setEnabled(true);
					fader.fadeToVisibility(iconView, View.GONE);
					ButtonStateHolder buttonState = getButtonState();
					if (callback != null) {
						callback.onDone();
					}
				}

				@Override
				public void onAnimationCancel(Animator animator) {
				}
			});
			hideProgress();
			actionButton.setVisibility(View.VISIBLE);
			fader.fadeToVisibility(iconView, View.GONE);
			animatorSet.start();
		}
	}

	/**
	 * Both progress helpers fade over 10 ms and do nothing when no progress bar view was found.
	 */
	private void hideProgress() {
		if (progressBar != null)
			fader.fadeWithDuration(progressBar, 10l, View.GONE);
	}

	private void showProgress() {
		if (progressBar != null)
			fader.fadeWithDuration(progressBar, 10l, View.VISIBLE);
	}

	/**
	 * With clickImmediately false, the listener runs inside hide's callback after the collapse;
	 * the button then stays collapsed until show is called.
	 */
	@Override
	public void onClick(final View v) {
		if (clickImmediately) {
			if (clickListener != null){
				clickListener.onClicked(v);
			}
		} else {
			hide(new DoneCallback() {
				@Override
				public void onDone() {
					if (clickListener != null){
						clickListener.onClicked(v);
					}
				}
			});
		}
	}

	/**
	 * Null or empty text keeps the previously stored text; the expand then restores whatever
	 * buttonText holds.
	 */
	public void showWithText(String text, DoneCallback callback) {
		if (!TextUtils.isEmpty(text)) {
			setText(text);
		}
		animateExpand(callback);
	}

	/**
	 * Setters return this so calls can be chained after create.
	 */
	@Override
	public LoadingButton setClickListener(OnClickedListener clickListener) {
		this.clickListener = clickListener;
		return this;
	}

	@Override
	public LoadingButton setClickImmediately(boolean clickImmediately) {
		this.clickImmediately = clickImmediately;
		return this;
	}

	/**
	 * Stores the text for later expands and shows it now; a null value is shown as empty text on
	 * the button.
	 */
	@Override
	public LoadingButton setText(String newText) {
		this.buttonText = newText;
		if (actionButton != null) {
			actionButton.setText(newText == null ? "" : newText);
		}
		return this;
	}
}
