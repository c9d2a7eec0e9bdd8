package com.free.max.speedy.pro.boost.utils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Builds configuration text made of {@code key="value"} lines and nested
 * {@code section {...}} blocks.
 * <ul>
 * <li> Key names may only contain characters matching {@code [^#{}=\"\n\t ]+}; other keys are ignored.
 * <li> Dots in a key name select nested sections, e.g. {@code a.b.c} sets {@code c} inside section {@code b} of section {@code a}.
 * <li> Non-null values are put inside double quotes, with backslash and double quote escaped by a backslash.
 * <li> A null value is written as {@code key=}.
 * </ul>
 */
public final class ConfigWriter {

    /**
     * Holds keys that have no dots, plus the top-level sections.
     */
    public final Section mRootSection = new Section();

    /**
     * write content of a section recursively.
     */
    public static void write(Section section, StringBuilder sb) {
        // Within a section, values come before subsections, each in insertion order. For example,
        // set("a","1") and set("s.b",null) give a="1", then s {, b=, }.
        for (Map.Entry<String, String> entry : section.values.entrySet()) {
            sb.append(entry.getKey());
            sb.append('=');
            final String value = entry.getValue();
            if (value != null) {
                sb.append("\"");
                // Backslashes are escaped before quotes; the other order would double the
                // backslashes added for quotes. For example, a"b\c becomes "a\"b\\c".
                sb.append(value.replace("\\", "\\\\").replace("\"", "\\\""));
                sb.append("\"");
            }
            sb.append('\n');
        }
        for (Map.Entry<String, Section> entry : section.sections.entrySet()) {
            sb.append(entry.getKey());
            sb.append(" {\n");
            write(entry.getValue(), sb);
            sb.append("}\n");
        }
    }

    public void set(String key, String val) {
        final String KEY_NAME_REGEX = "[^#{}=\"\\n\\t ]+";
        // Keys with spaces, tabs, newlines, #, braces, = or quotes are silently dropped. Dots are
        // allowed and act as separators.
        if (!Pattern.compile(KEY_NAME_REGEX).matcher(key).matches()) {
            return;
        }
        // get sections from the dotted key name
        Section section = mRootSection;
        // "a.b.c" gives sections a and b and the leaf key c. Missing sections are created along
        // the way.
        String[] all = key.split("\\.");
        String[] sections = Arrays.copyOfRange(all, 0, all.length - 1);

        for (String sectionName : sections) {
            Section newSection = section.sections.get(sectionName);
            if (newSection == null) {
                // create a new one if not found
                newSection = new Section();
                section.sections.put(sectionName, newSection);
            }
            section = newSection;
        }
        String k = all[all.length - 1];
        // Setting an existing key replaces its value and keeps its original position in the
        // output.
        section.values.put(k, val);
    }

    /**
     * true is written as "1", false as "0", and null as a bare key=.
     */
    public void setBoolean(String key, Boolean val) {
        set(key, val == null ? null : (val ? "1" : "0"));
    }

    /**
     * An inner, non-static class, so a Section can only be created through a ConfigWriter
     * instance.
     */
    public final class Section {
        public final LinkedHashMap<String, String> values = new LinkedHashMap<>();
        public final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    }
}
