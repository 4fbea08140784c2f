/*
 * Covers the log formatting helpers and the printer that chains them. ArrayFormatter,
 * JsonFormatter, QueryStringFormatter and JsonIndenter are checked alone. A LogPrinter subclass
 * then keeps messages instead of logging them, which shows how the print mode picks the output,
 * how each argument is turned into text, and how long output is cut into chunks. CastLogx.logger
 * is cleared after each test so no logger set during one test carries into the next.
 */
package com.pelvalix.common.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.pelvalix.common.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FormattersTest {

    /** Keeps what the printer would send to the log. */
    static class CapturingPrinter extends LogPrinter {
        final List<String> messages = new ArrayList<>();

        @Override
        protected void printMessage(int priority, String tag, String msg) {
            messages.add(msg);
        }
    }

    @After
    public void resetLogger() {
        CastLogx.logger = null;
    }

    @Test
    public void arrayRowsAndMatrices() {
        // formatRow pairs the element count with the text. Elements are joined with a comma and a
        // tab, and an empty array gives "[]".
        Pair<?, ?> row = ArrayFormatter.formatRow(new int[]{1, 2});
        assertEquals(2, row.first);
        assertEquals("[1,\t2]", row.second);
        assertEquals("[]", ArrayFormatter.formatRow(new long[0]).second);
        // object rows go through ObjectFormatter: nested arrays as rows, null as "null"
        assertEquals("[a,\t[1,\t2],\tnull]", ArrayFormatter.formatRow(new Object[]{"a", new int[]{1, 2}, null}).second);

        // formatMatrix pairs two counts with the text, one line per row, each ending in a newline;
        // for {{a,b},{c}} both counts are 2.
        Pair<Pair<Integer, Integer>, String> matrix = ArrayFormatter.formatMatrix(new char[][]{{'a', 'b'}, {'c'}});
        assertEquals(Integer.valueOf(2), matrix.first.first);
        assertEquals(Integer.valueOf(2), matrix.first.second);
        assertEquals("[a,\tb]\n[c]\n", matrix.second);
        // countLeadingBrackets counts array dimensions: String[][] gives 2 and a non-array gives
        // 0.
        assertEquals(2, ArrayFormatter.countLeadingBrackets(new String[0][0]));
        assertEquals(0, ArrayFormatter.countLeadingBrackets("x"));
    }

    @Test
    public void jsonFormatterIndentsAndKeepsSurroundingWhitespace() {
        JsonFormatter formatter = new JsonFormatter();
        // Leading spaces and the trailing newline are kept around JSON printed with four-space
        // indents. The closing brace is not indented.
        assertEquals("  {\n    \"a\": 1\n}\n", formatter.parse("  {\"a\":1}\n"));
        assertEquals("[\n    1,\n    2\n]", formatter.parse("[1,2]"));
        // JSON that does not open the text, invalid JSON, plain text and null each give null.
        assertNull(formatter.parse("got {\"a\":1}"));
        assertNull(formatter.parse("{not json}"));
        assertNull(formatter.parse("plain"));
        assertNull(formatter.parse(null));
    }

    @Test
    public void queryStringFormatterPadsKeys() {
        QueryStringFormatter formatter = new QueryStringFormatter();
        // The original URL comes first, then a blank line, then one line per parameter. Keys are
        // padded to the longest key, here "long", before " = ". Parts with no '=' or with more
        // than one, such as "x" and "k=v=w", are printed as they stand.
        assertEquals("http://h/p?a=1&long=2&x&k=v=w\n\na    = 1\nlong = 2\nx\nk=v=w",
                formatter.parse("http://h/p?a=1&long=2&x&k=v=w"));
        // A URL with a single parameter, text whose '?' follows the '&', and empty text each give
        // null.
        assertNull(formatter.parse("http://h/p?a=1"));
        assertNull(formatter.parse("a&b?c"));
        assertNull(formatter.parse(""));
    }

    @Test
    public void jsonIndenterBreaksAtBracketsAndUnescapedCommas() {
        // Each opening bracket starts a new line indented one more tab, and each comma ends a
        // line. A comma escaped with a backslash stays inline.
        assertEquals("{\n\t\"a\":[\n\t\t1,\n\t\t2\n\t]\n}", JsonIndenter.indent("{\"a\":[1,2]}"));
        assertEquals("[\n\ta\\,b\n]", JsonIndenter.indent("[a\\,b]"));
        assertEquals("", JsonIndenter.indent(null));
        // Backslash-u sequences become their character, a backslash-t becomes a tab, and a doubled
        // backslash becomes one backslash.
        assertEquals("Ab\tc\\q", JsonIndenter.unescapeUnicode("\\u0041b\\tc\\\\q"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unescapeRejectsMalformedUnicode() {
        // A backslash-u not followed by four hex digits throws IllegalArgumentException.
        JsonIndenter.unescapeUnicode("\\u00zz");
    }

    @Test
    public void printerRunsTheParserChainInOrder() {
        CapturingPrinter printer = new CapturingPrinter();
        CastLogx.getConfig(printer).setPrintMode(CastLogx.PRINT.MBLOG_NOMETHOD);
        // In MBLOG_NOMETHOD mode all arguments go into one message, each part ending in a newline.
        // The JSON is pretty-printed, the two-parameter query gets its key table, the int array
        // its row, and null adds nothing.
        printer.error("{\"a\":1}", "http://h?a=1&b=2", new int[]{1, 2}, null, "text");
        assertEquals(1, printer.messages.size());
        assertEquals("{\n    \"a\": 1\n}\nhttp://h?a=1&b=2\n\na = 1\nb = 2\n[1,\t2]\ntext\n", printer.messages.get(0));

        printer.messages.clear();
        // SYSTEM mode leaves the JSON unformatted, and NONE prints nothing at all.
        printer.getConfig().setPrintMode(CastLogx.PRINT.SYSTEM);
        printer.info("{\"a\":1}");
        assertEquals("{\"a\":1}\n", printer.messages.get(0));

        printer.messages.clear();
        printer.getConfig().setPrintMode(CastLogx.PRINT.NONE);
        printer.warn("x");
        assertTrue(printer.messages.isEmpty());
    }

    @Test
    public void printerCutsLongMessagesInto4000ByteChunks() {
        CapturingPrinter printer = new CapturingPrinter();
        CastLogx.getConfig(printer).setPrintMode(CastLogx.PRINT.MBLOG_NOMETHOD);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 9000; i++) {
            text.append('x');
        }
        printer.debug(text.toString());
        // The 9000 x's plus the message's trailing newline are cut into chunks. After two
        // 4000-character chunks, 1001 characters remain for the last.
        assertEquals(3, printer.messages.size());
        assertEquals(4000, printer.messages.get(1).length());
        assertEquals(1001, printer.messages.get(2).length());
    }

    @Test
    public void castLogxStaysOff() {
        CapturingPrinter printer = new CapturingPrinter();
        CastLogx.getConfig(printer).setPrintMode(CastLogx.PRINT.MBLOG_NOMETHOD);
        // CastLogx's own static methods print nothing, even with a printer configured.
        CastLogx.error("e");
        CastLogx.verbose("v");
        CastLogx.printException(new RuntimeException(), "x");
        assertTrue(printer.messages.isEmpty());
    }
}
