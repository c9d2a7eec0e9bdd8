/*
 * Stand-in for a library dialog's controller (obfuscated; the app's own dialogs are dialog.BaseDialog
 * and its kin) that app.service.BackgroundTask kind 2 closes. Nothing in the app creates one.
 */
package dialog;

public class DialogController {
    public void close() {
    }
}
