package app.traffic;

/**
 * The bytes received and sent since the connection started, each as a figure and its unit.
 */
public final class TrafficInfo {
    /**
     * These are formatted text, such as "1.5" with unit "KB", not byte counts.
     */
    public final String download;
    public final String downloadUnit;
    public final String upload;
    public final String uploadUnit;

    public TrafficInfo(String download, String downloadUnit, String upload, String uploadUnit) {
        this.download = download;
        this.downloadUnit = downloadUnit;
        this.upload = upload;
        this.uploadUnit = uploadUnit;
    }
}
