/*
 * Stand-in for Lottie's image asset (LottieImageAsset) that app.assets.ImageAssetManager maps by id.
 */
package app.images;

public class ImageAsset {
}
