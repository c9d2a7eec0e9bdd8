/*
 * Stand-in for Lottie's path trimming (Utils.applyTrimPathIfNeeded) that app.vpn2.ConnectionHelper
 * kind 1 applies: keeps the part of the path from start to end (fractions of its length), moved on
 * by offset, wrapping past the end.
 */
package app.paths;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathTrimmer {
    public static void applyTrimPath(Path path, float start, float end, float offset) {
        if (start > end) {
            float swap = start;
            start = end;
            end = swap;
        }
        PathMeasure measure = new PathMeasure(path, false);
        float length = measure.getLength();
        if (length == 0.0f || end - start >= 1.0f) return;
        float from = ((start + offset) % 1.0f + 1.0f) % 1.0f * length;
        float to = from + (end - start) * length;
        Path trimmed = new Path();
        if (to <= length) {
            measure.getSegment(from, to, trimmed, true);
        } else {
            measure.getSegment(from, length, trimmed, true);
            measure.getSegment(0.0f, to - length, trimmed, true);
        }
        path.set(trimmed);
    }
}
