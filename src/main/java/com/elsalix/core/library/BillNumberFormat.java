/*
 * Builds a bill number from a template by replacing the placeholders %DEVICE, %YY, %MM, %DD and
 * %CTR with the device id, the current two-digit year, month and day, and the counter. A
 * placeholder missing from the template has its value appended to the end instead, in that order.
 */
package com.elsalix.core.library;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BillNumberFormat {

    public static String generateBillNo(String deviceId, String ctr, String billFormat) {

        // Tracing template "%YY-%CTR" with device "D1" and counter "42": the device is appended,
        // the year replaced, the month and day appended, and the counter replaced last, giving
        // year, "-42D1", then month and day.
        billFormat = (billFormat.indexOf("%DEVICE") == -1) ? billFormat.concat(deviceId) : billFormat.replace("%DEVICE", deviceId);
        billFormat = (billFormat.indexOf("%YY") == -1) ? billFormat.concat(new SimpleDateFormat("yy").format(new Date())) : billFormat.replace("%YY", new SimpleDateFormat("yy").format(new Date()));
        billFormat = (billFormat.indexOf("%MM") == -1) ? billFormat.concat(new SimpleDateFormat("MM").format(new Date())) : billFormat.replace("%MM", new SimpleDateFormat("MM").format(new Date()));
        billFormat = (billFormat.indexOf("%DD") == -1) ? billFormat.concat(new SimpleDateFormat("dd").format(new Date())) : billFormat.replace("%DD", new SimpleDateFormat("dd").format(new Date()));
        billFormat = (billFormat.indexOf("%CTR") == -1) ? billFormat.concat(ctr) : billFormat.replace("%CTR", ctr);

        return billFormat;
    }
}
