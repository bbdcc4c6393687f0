package com.evdeno.framework.util;

/**
 * Told when the single button of MessagePresenter.showAlert closes the alert.
 */
public interface AlertListener {

	public void onDismiss();
}
