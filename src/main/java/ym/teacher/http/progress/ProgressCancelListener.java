/*
 * Callback run when the user cancels a cancelable progress dialog.
 */
package ym.teacher.http.progress;

public interface ProgressCancelListener {
	void onCancelProgress();
}
