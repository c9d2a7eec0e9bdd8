/*
 * Stand-in for the Facebook SDK's task-result holder: app.service.BackgroundTask kind 5 calls its
 * SuccessCallback.
 */
package login;

public class TaskResultHolder {
    public interface SuccessCallback {
        void onSuccess();
    }
}
