/*
 * Checks the text ConfigWriter builds: dotted keys nest sections, each section prints its values
 * before its subsections, and values are quoted with quotes and backslashes escaped. Booleans
 * print as 1 or 0 and null as an empty value, a key with a space is dropped, and a repeated key
 * keeps the later value.
 */
package com.free.max.speedy.pro.boost.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ConfigWriterTest {

    /**
     * Renders from the root section with the static write method, which appends to the builder.
     */
    public static String text(ConfigWriter writer) {
        StringBuilder sb = new StringBuilder();
        ConfigWriter.write(writer.mRootSection, sb);
        return sb.toString();
    }

    @Test
    public void valuesComeBeforeNestedSectionsQuotedAndEscaped() {
        ConfigWriter writer = new ConfigWriter();
        writer.set("connection.server", "vpn.example.org");
        writer.set("global.language", "de");
        writer.set("name", "a\"b\\c");
        writer.setBoolean("connection.split", true);
        writer.setBoolean("connection.crl", null);
        writer.set("bad key", "dropped");
        writer.set("name", "x\"y");
        writer.set("a.b.c", "1");
        // a.d is set after a.b.c, yet prints before the b section.
        writer.setBoolean("a.d", false);
        assertEquals("name=\"x\\\"y\"\n"
                + "connection {\nserver=\"vpn.example.org\"\nsplit=\"1\"\ncrl=\n}\n"
                + "global {\nlanguage=\"de\"\n}\n"
                + "a {\nd=\"0\"\nb {\nc=\"1\"\n}\n}\n", text(writer));
    }
}
