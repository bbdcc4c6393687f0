package com.evdeno.framework.util;

/**
 * The answer to a yes/no dialog of MessagePresenter.showConfirm.
 */
public interface DialogListener {

	public void onConfirm();

	public void onCancel();
}
