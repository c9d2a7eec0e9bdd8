/*
 * Stand-in for the Facebook SDK's app event (AppEvent) that app.service.BackgroundTask kind 4 hands
 * to logging.AppEventLogger. Nothing in the app creates one.
 */
package analytics;

public final class AppEvent {
}
