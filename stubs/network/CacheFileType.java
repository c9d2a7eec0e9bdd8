/*
 * Stand-in for Lottie's network file extension (FileExtension) that network.CacheManager names
 * cache files with.
 */
package network;

public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }
}
