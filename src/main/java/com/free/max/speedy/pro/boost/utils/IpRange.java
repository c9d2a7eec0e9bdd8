package com.free.max.speedy.pro.boost.utils;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A range of IP addresses, IPv4 or IPv6, from start to end (both included), each held as its
 * bytes in network order. Written as a.b.c.d/prefix, start-end, or one address. Ranges are
 * ordered by start, then end, and every IPv4 range comes before every IPv6 one.
 */
public final class IpRange implements Comparable<IpRange> {
    public final byte[] start;
    public final byte[] end;

    public IpRange(byte[] start, byte[] end) {
        // Both ends must be the same address family, with start not after end.
        if (start.length != end.length || compare(start, end) > 0) {
            throw new IllegalArgumentException("not a range: " + Arrays.toString(start) + " - " + Arrays.toString(end));
        }
        // Copied, so later changes to the caller's arrays do not reach the range.
        this.start = start.clone();
        this.end = end.clone();
    }

    public IpRange(String text) throws UnknownHostException {
        int dash = text.indexOf('-');
        int slash = text.indexOf('/');
        // A dash at index 0 is not a range.
        if (dash > 0) {
            byte[] low = parseAddress(text.substring(0, dash));
            byte[] high = parseAddress(text.substring(dash + 1));
            if (low.length != high.length || compare(low, high) > 0) {
                throw new IllegalArgumentException("not a range: " + text);
            }
            this.start = low;
            this.end = high;
        } else if (slash > 0) {
            byte[] base = parseAddress(text.substring(0, slash));
            int prefix = Integer.parseInt(text.substring(slash + 1));
            if (prefix < 0 || prefix > base.length * 8) {
                throw new IllegalArgumentException("not a prefix length: " + text);
            }
            this.start = base.clone();
            this.end = base.clone();
            for (int bit = prefix; bit < base.length * 8; bit++) {
                // Bit 9 is in byte 1 with mask 0x40.
                int mask = 0x80 >> (bit % 8);
                this.start[bit / 8] &= (byte) ~mask;
                this.end[bit / 8] |= (byte) mask;
            }
        } else {
            this.start = parseAddress(text);
            this.end = this.start.clone();
        }
    }

    /**
     * The bytes of an address literal. Names are refused, since they would need a lookup.
     */
    public static byte[] parseAddress(String text) throws UnknownHostException {
        // Digits and dots pass as IPv4. Hex digits with at least one colon pass as IPv6. A name
        // such as "localhost" is refused.
        if (!text.matches("[0-9.]+") && !(text.contains(":") && text.matches("[0-9a-fA-F:.]+"))) {
            throw new UnknownHostException("not an address literal: " + text);
        }
        return InetAddress.getByName(text).getAddress();
    }

    /**
     * Orders addresses as unsigned numbers; a shorter address (IPv4) comes first.
     */
    public static int compare(byte[] a, byte[] b) {
        if (a.length != b.length) {
            return a.length < b.length ? -1 : 1;
        }
        for (int i = 0; i < a.length; i++) {
            // Bytes are signed, so 200 would read as -56 without the mask.
            int diff = (a[i] & 0xff) - (b[i] & 0xff);
            if (diff != 0) {
                return diff < 0 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Adds one to the address in place: 10.0.0.255 becomes 10.0.1.0.
     */
    public static void increment(byte[] address) {
        for (int i = address.length - 1; i >= 0; i--) {
            if (++address[i] != 0) {
                break;
            }
        }
    }

    /**
     * Takes one from the address in place: 10.0.1.0 becomes 10.0.0.255.
     */
    public static void decrement(byte[] address) {
        for (int i = address.length - 1; i >= 0; i--) {
            if (address[i]-- != 0) {
                break;
            }
        }
    }

    public boolean contains(IpRange other) {
        return compare(start, other.start) <= 0 && compare(other.end, end) <= 0;
    }

    /**
     * The fewest aligned blocks (a.b.c.d/prefix) that cover the range, in order: what a route
     * table takes.
     */
    public List<IpRange> toSubnets() {
        List<IpRange> subnets = new ArrayList<>();
        int bits = start.length * 8;
        BigInteger low = new BigInteger(1, start);
        BigInteger high = new BigInteger(1, end);
        while (low.compareTo(high) <= 0) {
            // The largest block that can start at low is set by its lowest set bit. Address 0 is
            // aligned to the whole space.
            int size = low.signum() == 0 ? bits : Math.min(bits, low.getLowestSetBit());
            while (low.add(BigInteger.ONE.shiftLeft(size)).subtract(BigInteger.ONE).compareTo(high) > 0) {
                size--;
            }
            BigInteger last = low.add(BigInteger.ONE.shiftLeft(size)).subtract(BigInteger.ONE);
            subnets.add(new IpRange(toBytes(low, start.length), toBytes(last, start.length)));
            // BigInteger does not wrap, so a range ending at the top address still ends the loop.
            low = last.add(BigInteger.ONE);
        }
        return subnets;
    }

    /**
     * The prefix length of a range that is one aligned block, as toSubnets gives them.
     */
    public int getPrefix() {
        BigInteger size = new BigInteger(1, end).subtract(new BigInteger(1, start)).add(BigInteger.ONE);
        // A block of 256 addresses has bitLength 9, which gives 32 - 8 = 24 for IPv4.
        return start.length * 8 - (size.bitLength() - 1);
    }

    public static byte[] toBytes(BigInteger value, int length) {
        // toByteArray can add a leading sign byte (255 gives [0, -1]) or be shorter than the
        // address. The low bytes are copied right-aligned.
        byte[] raw = value.toByteArray();
        byte[] bytes = new byte[length];
        int copy = Math.min(raw.length, length);
        System.arraycopy(raw, raw.length - copy, bytes, length - copy, copy);
        return bytes;
    }

    @Override
    public int compareTo(IpRange other) {
        int byStart = compare(start, other.start);
        // Ordered by start, then end, which agrees with equals.
        return byStart != 0 ? byStart : compare(end, other.end);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IpRange && Arrays.equals(start, ((IpRange) other).start)
                && Arrays.equals(end, ((IpRange) other).end);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(start) + Arrays.hashCode(end);
    }

    @Override
    public String toString() {
        try {
            String low = InetAddress.getByAddress(start).getHostAddress();
            if (Arrays.equals(start, end)) {
                return low;
            }
            // A range that is exactly one aligned block prints in prefix form.
            if (toSubnets().size() == 1) {
                return low + "/" + getPrefix();
            }
            return low + "-" + InetAddress.getByAddress(end).getHostAddress();
        } catch (UnknownHostException e) {
            // only a byte array of a length other than 4 or 16 gets here
            throw new IllegalStateException(e);
        }
    }
}
