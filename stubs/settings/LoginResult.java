/*
 * Stand-in for the Facebook SDK's fetched app settings as app.task.BackgroundTask kind 1 reads them:
 * the model settings id.
 */
package settings;

public class LoginResult {
    public String modelSettings;
}
