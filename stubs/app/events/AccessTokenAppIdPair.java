/*
 * Stand-in for the Facebook SDK's event key (access token and application id) under which
 * app.vpn2.ConnectionHelper kind 2 keeps session states.
 */
package app.events;

import java.util.Objects;

public final class AccessTokenAppIdPair {
    public final String accessToken;
    public final String applicationId;

    public AccessTokenAppIdPair(String accessToken, String applicationId) {
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AccessTokenAppIdPair)) return false;
        AccessTokenAppIdPair other = (AccessTokenAppIdPair) o;
        return Objects.equals(accessToken, other.accessToken) && Objects.equals(applicationId, other.applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessToken, applicationId);
    }
}
