/*
 * Stand-in for Google's measurement task that sets the analytics user id (obfuscated o1), which
 * ServerRepository.reportInstallVersion hands to the measurement client.
 */
package com.google.android.gms.internal.measurement;

public final class o1_2 implements Runnable {
    public final MeasurementClient client;
    public final String userId;

    public o1_2(MeasurementClient client, String userId) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        client.userId = userId;
    }
}
