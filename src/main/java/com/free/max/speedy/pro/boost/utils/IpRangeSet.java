package com.free.max.speedy.pro.boost.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Represent a set of IP ranges.
 * <p>
 * Features:
 * <ul>
 * <li>optimize a set of {@link IpRange}: if possible, overlapping and adjacent ranges are automatically combined.
 * <li>support creating/parsing representation for a set of ranges, See function "parse()".
 * <li>subtraction of another set of ranges.
 * </ul>
 */
public final class IpRangeSet implements Iterable<IpRange> {
    /**
     * Kept sorted by IpRange's own ordering. As long as entries come in only through addRange and
     * subtract, no two stored ranges overlap or touch.
     */
    public final TreeSet<IpRange> ranges = new TreeSet<>();

    /**
     * add a IP range into current set, and optimize when it's possible.
     */
    public void addRange(final IpRange range) {
        // An identical range is already stored, so there is nothing to merge.
        if (ranges.contains(range)) {
            return;
        }
        IpRange tmpRange = range;
        // Each pass absorbs at most one stored range and restarts with the grown range, because
        // the union may now reach a further neighbour. The loop ends only when a pass merges
        // nothing.
        while (true) {
            IpRange newRange = null;
            final Iterator<IpRange> it = ranges.iterator();
            while (it.hasNext()) {
                final IpRange r = it.next();
                IpRange merged = null;
                boolean bMerged;
                if ((IpRange.compare(r.end, tmpRange.start)) >= 0 && (IpRange.compare(tmpRange.end, r.start)) >= 0) {
                    // overlapped
                    bMerged = true;
                    if (r.contains(tmpRange)) {
                        merged = r;
                    } else if (tmpRange.contains(r)) {
                        // "tmpRange" is the biggest one
                        merged = tmpRange;
                    }
                } else {
                    // check for adjacent
                    if ((IpRange.compare(r.end, tmpRange.start)) < 0) {
                        byte[] nextLowIp = r.end.clone();
                        IpRange.increment(nextLowIp);
                        bMerged = (IpRange.compare(nextLowIp, tmpRange.start) == 0);
                    } else {
                        // Here r lies after tmpRange. They touch when the address just before
                        // r.start equals tmpRange.end.
                        byte[] preHighIp = r.start.clone();
                        IpRange.decrement(preHighIp);
                        bMerged = (IpRange.compare(preHighIp, tmpRange.end) == 0);
                    }
                }
                // Partial overlap or adjacency: the result spans from the lower start to the
                // higher end.
                if (bMerged && merged == null) {
                    // compute (min, max) of both ranges
                    byte[] low = IpRange.compare(r.start, tmpRange.start) < 0 ? r.start : tmpRange.start;
                    byte[] high = IpRange.compare(r.end, tmpRange.end) > 0 ? r.end : tmpRange.end;
                    merged = new IpRange(low, high);
                }
                if (merged != null) {
                    // proceed to the next step
                    newRange = merged;
                    // The range is removed through the iterator and the scan stops at once. The
                    // set changes, so the outer loop needs a fresh iterator.
                    it.remove();
                    break;
                }
            }

            if (newRange != null) {
                // at least one range is combined
                tmpRange = newRange;
            } else {
                // no changes
                ranges.add(tmpRange);
                break;
            }
        }
    }

    /**
     * update current set by subtracting given ranges.
     */
    public void subtract(IpRangeSet other) {
        // Subtracting a set from itself leaves nothing. Handling it here also avoids iterating
        // other.ranges while removing from that same set.
        if (other == this) {
            ranges.clear();
            return;
        }
        for (IpRange subRange : other.ranges) {
            // Pieces are collected and added after the scan, because adding to the TreeSet while
            // iterating it would break the iterator.
            final ArrayList<IpRange> newRanges = new ArrayList<>();
            final Iterator<IpRange> it = ranges.iterator();
            while (it.hasNext()) {
                final IpRange r = it.next();
                ArrayList<IpRange> ret = new ArrayList<>();
                boolean overlapped = ((IpRange.compare(r.end, subRange.start)) >= 0
                        && (IpRange.compare(subRange.end, r.start)) >= 0);
                if (!overlapped) {
                    // there is no intersection
                    ret.add(r);
                } else if (subRange.contains(r)) {
                    // subRange totally includes r
                } else if ((IpRange.compare(r.start, subRange.start)) < 0 && (IpRange.compare(subRange.end, r.end)) < 0) {
                    // subRange is included in r,
                    // create 2 new ranges: smaller + bigger
                    byte[] smallerHigh = subRange.start.clone();
                    IpRange.decrement(smallerHigh);
                    ret.add(new IpRange(r.start, smallerHigh));
                    byte[] biggerLow = subRange.end.clone();
                    IpRange.increment(biggerLow);
                    ret.add(new IpRange(biggerLow, r.end));
                } else {
                    // only smaller or bigger range exists
                    byte[] low = (IpRange.compare(r.start, subRange.start) < 0) ?
                            r.start :
                            subRange.end.clone();
                    if (low != r.start) {
                        IpRange.increment(low);
                    }
                    byte[] high = (IpRange.compare(r.end, subRange.end) > 0) ?
                            r.end :
                            subRange.start.clone();
                    if (high != r.end) {
                        IpRange.decrement(high);
                    }
                    ret.add(new IpRange(low, high));
                }
                if (ret.size() == 0) {
                    // r is totally removed
                    it.remove();
                } else if (!ret.get(0).equals(r)) {
                    it.remove();
                    newRanges.addAll(ret);
                }
            }
            // add more new ranges
            ranges.addAll(newRanges);
        }
    }

    /**
     * Parse a string, which is a representation of a set of IP ranges, to be the IpRange Set.
     * The string is formatted to be composed by a set of IP ranges that are split by whitespace.
     */
    public static IpRangeSet parse(String data) {
        final IpRangeSet ipRangeSet = new IpRangeSet();
        if (data != null) {
            // Tokens are separated by any run of whitespace. A null or blank string gives an empty
            // set; leading whitespace leaves an empty first token, which is skipped.
            final String[] ranges = data.split("\\s+");
            for (String s : ranges) {
                if (s.isEmpty()) {
                    continue;
                }
                try {
                    ipRangeSet.addRange(new IpRange(s));
                } catch (Exception e) {
                    // A single token the IpRange constructor rejects discards the whole input, not
                    // just that token.
                    return null;
                }
            }
        }
        return ipRangeSet;
    }

    @Override
    public Iterator<IpRange> iterator() {
        return ranges.iterator();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Ranges are joined by single spaces in set order, the separator parse splits on.
        for (IpRange range : ranges) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(range.toString());
        }
        return sb.toString();
    }
}
