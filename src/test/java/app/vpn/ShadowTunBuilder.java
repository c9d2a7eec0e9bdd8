package app.vpn;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the system's part in VpnService.Builder.establish(), which Robolectric answers with null:
 * the app is handed a tunnel descriptor (here a file's).
 */
@Implements(VpnService.Builder.class)
public class ShadowTunBuilder {
    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // A new temp file per call, so each connect gets its own descriptor. deleteOnExit removes
        // the files when the JVM ends.
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        // Opened read-write, as a tunnel descriptor is.
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
