/*
 * Stand-in for the Facebook SDK's fetched app settings as app.service.BackgroundTask kind 6 reads
 * them: whether the login button's tooltip is enabled, and its text.
 */
package login;

public class AppSettings {
    public boolean enabled;
    public String content;
}
