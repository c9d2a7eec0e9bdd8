package app.notification;

/**
 * The notification channel the app's own notices (network monitor, VPN state) are posted on.
 */
public final class NotificationConfig {
    /**
     * The channel is known by this id; a new id makes a new channel, and settings chosen for the
     * old one do not carry over.
     */
    public static final String CHANNEL_ID = "vpn_notice";
}
