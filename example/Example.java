/*
 * Prints one sample result from each bill-number and date call, with fixed arguments. Every result
 * except the disconnection date depends on the day it runs.
 */
import com.elsalix.core.library.BillNumberFormat;
import com.elsalix.core.library.DateHandler;

public class Example {
    public static void main (String[] args) {
        DateHandler dateHandler = new DateHandler();
        // The template places all three placeholders, so each one is replaced where it stands and
        // nothing is appended.
        System.out.println("bill number:    " + BillNumberFormat.generateBillNo("D01", "0042", "BN-%DEVICE-%YY%MM%DD-%CTR"));
        System.out.println("period covered: " + dateHandler.getPeriodCovered(16, 15, "Y", "0", "GRAVITY", "yyyyMM", ""));
        System.out.println("due date:       " + dateHandler.generateDueDate(10, "Y"));
        System.out.println("due by route:   " + dateHandler.generateDueDateByRoute(25));
        System.out.println("disconnection:  " + dateHandler.daysToDisconnect("2026-12-27", "7"));
    }
}
