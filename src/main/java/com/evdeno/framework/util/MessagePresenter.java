package com.evdeno.framework.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.Toast;

import com.evdeno.core.ObjectCallback;

/**
 * Shows toasts and dialogs over an activity. Network threads call it too, so everything is shown
 * on the UI thread.
 */
public final class MessagePresenter {
	private final Activity activity;

	public MessagePresenter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A long toast.
	 */
	public void showMessage(final String text) {
		toast(text, Toast.LENGTH_LONG);
	}

	/**
	 * A short toast for a change of the game's state.
	 */
	public void showStatus(final String text) {
		toast(text, Toast.LENGTH_SHORT);
	}

	private void toast(final String text, final int duration) {
		activity.runOnUiThread(() -> Toast.makeText(activity, text, duration).show());
	}

	/**
	 * A yes/no dialog; the listener hears which button closed it.
	 */
	public void showConfirm(final String title, final String message, final String yesText, final String noText,
			final DialogListener listener) {
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(yesText, (dialog, which) -> listener.onConfirm())
				.setNegativeButton(noText, (dialog, which) -> listener.onCancel())
				.show());
	}

	/**
	 * A message with one button; the listener, when there is one, hears that it was closed.
	 */
	public void showAlert(final String title, final String message, final String buttonText,
			final AlertListener listener) {
		activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(buttonText, (dialog, which) -> {
					if (listener != null) {
						listener.onDismiss();
					}
				})
				.show());
	}

	/**
	 * A one-line text field filled with text and limited to maxLength characters. OK hands the
	 * typed text to the callback; cancel only closes the dialog.
	 */
	public void showInputDialog(final boolean cancelable, final String title, final String message,
			final String text, final String okText, final String cancelText, final int maxLength,
			final ObjectCallback callback) {
		activity.runOnUiThread(() -> {
			final EditText input = new EditText(activity);
			input.setSingleLine(true);
			input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			input.setText(text);
			new AlertDialog.Builder(activity)
					.setTitle(title)
					.setMessage(message)
					.setView(input)
					.setCancelable(cancelable)
					.setPositiveButton(okText, (dialog, which) -> callback.accept(input.getText().toString()))
					.setNegativeButton(cancelText, (dialog, which) -> dialog.dismiss())
					.show();
		});
	}
}
