/*
 * Checks IpRangeSet: parse reads a space-separated list of single addresses, CIDR blocks and
 * from-to ranges, merging ranges that overlap or touch, and subtract removes ranges. toString
 * prints each range as a CIDR block when it is exactly one and as from-to otherwise, and toSubnets
 * splits a range into aligned blocks. Input with any bad token parses to null, and null input to
 * an empty set.
 */
package com.free.max.speedy.pro.boost.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class IpRangeSetTest {

    @Test
    public void overlappingAndAdjacentRangesMerge() {
        IpRangeSet set = IpRangeSet.parse("10.0.0.0/24 10.0.1.0/24 10.0.0.128-10.0.2.5 192.168.1.1 192.168.1.2");
        assertEquals("10.0.0.0-10.0.2.5 192.168.1.1-192.168.1.2", set.toString());
        set.addRange(IpRangeSet.parse("10.0.0.0/8").iterator().next());
        assertEquals("10.0.0.0/8 192.168.1.1-192.168.1.2", set.toString());
    }

    @Test
    public void subtractionSplitsAndTrimsRanges() {
        IpRangeSet set = IpRangeSet.parse("0.0.0.0/0 ::/0");
        set.subtract(IpRangeSet.parse("127.0.0.0/8 10.1.2.3 ::1"));
        assertEquals("0.0.0.0-10.1.2.2 10.1.2.4-126.255.255.255 128.0.0.0/1 0:0:0:0:0:0:0:0 0:0:0:0:0:0:0:2-ffff:ffff:ffff:ffff:ffff:ffff:ffff:ffff",
                set.toString());

        IpRangeSet edges = IpRangeSet.parse("10.0.0.0-10.0.0.20");
        edges.subtract(IpRangeSet.parse("9.0.0.0-10.0.0.4 10.0.0.16-10.0.0.30"));
        assertEquals("10.0.0.5-10.0.0.15", edges.toString());
        edges.subtract(edges);
        assertEquals("", edges.toString());
    }

    @Test
    public void rangesBreakIntoRouteBlocks() {
        IpRange range = IpRangeSet.parse("10.1.2.4-126.255.255.255").iterator().next();
        List<String> blocks = new ArrayList<>();
        for (IpRange block : range.toSubnets()) {
            blocks.add(block + " " + block.getPrefix());
        }
        assertEquals("[10.1.2.4/30 30, 10.1.2.8/29 29, 10.1.2.16/28 28, 10.1.2.32/27 27, 10.1.2.64/26 26,"
                + " 10.1.2.128/25 25, 10.1.3.0/24 24, 10.1.4.0/22 22, 10.1.8.0/21 21, 10.1.16.0/20 20,"
                + " 10.1.32.0/19 19, 10.1.64.0/18 18, 10.1.128.0/17 17, 10.2.0.0/15 15, 10.4.0.0/14 14,"
                + " 10.8.0.0/13 13, 10.16.0.0/12 12, 10.32.0.0/11 11, 10.64.0.0/10 10, 10.128.0.0/9 9,"
                + " 11.0.0.0/8 8, 12.0.0.0/6 6, 16.0.0.0/4 4, 32.0.0.0/3 3, 64.0.0.0/3 3, 96.0.0.0/4 4,"
                + " 112.0.0.0/5 5, 120.0.0.0/6 6, 124.0.0.0/7 7, 126.0.0.0/8 8]", blocks.toString());
    }

    @Test
    public void aTokenThatIsNoAddressSpoilsTheWholeInput() {
        assertNull(IpRangeSet.parse("10.0.0.0/8 example.org"));
        // A range whose end comes before its start also spoils the input.
        assertNull(IpRangeSet.parse("10.0.0.9-10.0.0.1"));
        assertEquals("", IpRangeSet.parse(null).toString());
        // An empty set's text reads back as an empty set; leading whitespace is no token.
        assertEquals("", IpRangeSet.parse(new IpRangeSet().toString()).toString());
        assertEquals("10.0.0.0/8", IpRangeSet.parse(" 10.0.0.0/8").toString());
    }
}
