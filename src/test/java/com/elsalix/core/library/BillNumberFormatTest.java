/*
 * Tests generateBillNo against today's date formatted as yyMMdd, so the expected strings are built
 * at run time. The tests cover placeholders found anywhere in the template and placeholders the
 * template omits.
 */
package com.elsalix.core.library;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class BillNumberFormatTest {

    private static String today(String pattern) {
        return LocalDate.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    @Test
    public void replacesEveryPlaceholderWhereverItOccurs() {
        assertEquals("B-" + today("yyMMdd") + "/D1/0042/D1",
                BillNumberFormat.generateBillNo("D1", "0042", "B-%YY%MM%DD/%DEVICE/%CTR/%DEVICE"));
    }

    @Test
    public void appendsMissingPlaceholdersInOrder() {
        // An empty template yields device, then date, then counter.
        assertEquals("D1" + today("yyMMdd") + "0042", BillNumberFormat.generateBillNo("D1", "0042", ""));
        // Only %CTR is present, so device and then date are appended after the template's own
        // text.
        assertEquals("B-0042D1" + today("yyMMdd"), BillNumberFormat.generateBillNo("D1", "0042", "B-%CTR"));
    }
}
