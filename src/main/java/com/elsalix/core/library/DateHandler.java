/*
 * Computes billing dates from the system clock: the period covered with its bill month, due dates
 * and disconnection dates, read and written as yyyy-MM-dd except the bill month, which uses the
 * caller's pattern. getPeriodCovered sets the start and end dates, then hands them to
 * generateBillMonth, which picks one date and formats it through getBillMonth. Every method reads
 * or writes the shared calendar and date fields. The public methods reset the calendar first,
 * while setDateCondition and checkRemainingDays work on whatever it already holds, so they give
 * correct results only when called from getPeriodCovered.
 */
package com.elsalix.core.library;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateHandler {

    /**
     * Rewritten by every public method, so no public call depends on the value a previous call
     * left here.
     */
    private Calendar calendar;
    private Date date;
    private SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
    private DateFormat dateFormatCode = new SimpleDateFormat("yyyyMM");
    private String startDate, endDate;

    /**
     * Returns start date, end date (both yyyy-MM-dd) and bill month, in that order. If parsing
     * fails, the dates left by an earlier call are returned. A DBRM effectivity date that is not
     * yyyy-MM-dd throws IllegalArgumentException.
     */
    public ArrayList<String> getPeriodCovered(int startDay, int endDay, String isPeriodCoverBasedOnRoute, String daysToAddOnPeriodFrom, String billingMonthSetup, String billMonthFormat, String effectivityDate) {
        Date currentDate = new Date();
        calendar = Calendar.getInstance();
        date = new Date();
        calendar.setTime (date);
        ArrayList<String> periodCovered = new ArrayList<>();

        if(isPeriodCoverBasedOnRoute.equals("Y")) {
            try {
                endDate = setDateCondition(endDay, calendar);
                Date enteredDate = sdf.parse(endDate);
                // An end date still in the future falls back to the last day of the previous month
                if (enteredDate.after(currentDate)){
                    calendar.setTime(sdf.parse(endDate));
                    calendar.add(Calendar.MONTH, -1);
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    endDate = sdf.format(calendar.getTime());
                }

                // The calendar now holds the end date, or the fallback last day, so stepping back
                // one month puts the start in the month before the end; e.g. today the 10th with
                // endDay 25 gives an end on the last day of last month and a start on startDay of
                // the month before.
                calendar.add(Calendar.MONTH, -1);
                startDate = setDateCondition(startDay, calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // End is today; start is one month back plus daysToAddOnPeriodFrom days, so "1" on the
            // 15th starts on the 16th of last month. A non-numeric count throws
            // NumberFormatException.
            calendar.add(Calendar.DAY_OF_MONTH, 0);
            endDate = sdf.format(calendar.getTime());
            calendar.setTime(date);

            calendar.add(Calendar.MONTH, -1);
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(daysToAddOnPeriodFrom));
            startDate = sdf.format(calendar.getTime());
        }

        periodCovered.add(startDate);
        periodCovered.add(endDate);

        String billMonth = generateBillMonth(startDate,endDate, billingMonthSetup, billMonthFormat,  effectivityDate);
        periodCovered.add(billMonth);
        return periodCovered;
    }

    /**
     * Sets the shared calendar to the given day within the month and year it already holds,
     * clamping to the last day; e.g. 31 in a 30-day month gives the 30th. Zero or negative days
     * are not clamped and roll into the previous month.
     */
    private String setDateCondition(int day, Calendar calendar) {

        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        if(day <= 28) {
            this.calendar.set(year, month, day);
        } else {
            int maxDayOfMonth = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            if(day > maxDayOfMonth) {
                this.calendar.set(year, month, maxDayOfMonth);
            } else {
                this.calendar.set(year, month, day);
            }
        }
        return sdf.format(this.calendar.getTime());
    }

    /**
     * GRAVITY takes the month holding more of the period, FROM the start date, DBRM the
     * effectivity date, and any other non-null value the end date.
     */
    private String generateBillMonth(String startDate, String endDate, String billingMonthSetup, String billMonthFormat, String effectivityDate) {

        String billMonth;
        if (billingMonthSetup.equals("GRAVITY")) {
            billMonth = getBillMonth(checkRemainingDays(startDate, endDate), billMonthFormat);
        } else if (billingMonthSetup.equals("FROM")) {
            billMonth = getBillMonth(startDate, billMonthFormat);
        } else if (billingMonthSetup.equals("DBRM")) {
            billMonth = getBillMonth(effectivityDate, billMonthFormat);
        } else {
            billMonth = getBillMonth(endDate, billMonthFormat);
        }
        return billMonth;
    }

    /**
     * Today plus daysToDue days; with "Y", a Saturday moves forward two days and a Sunday one day,
     * so both land on Monday.
     */
    public String generateDueDate(int daysToDue, String isNoWeekEndDue) {
        date = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime (date);
        calendar.add(Calendar.DAY_OF_MONTH, daysToDue);

        if (isNoWeekEndDue.equals("Y")) {

            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, 2);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return sdf.format(calendar.getTime());
    }

    /**
     * Uses dueDay of this month only if it is still ahead of today; on or before today it moves to
     * next month, e.g. today the 20th with dueDay 5 gives the 5th of next month.
     */
    public String generateDueDateByRoute(int dueDay) {
        calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date = calendar.getTime();
        calendar.setTime(date);

        int month, year;
        if (dueDay > day) {

            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);

        } else {
            calendar.add(Calendar.MONTH, 1);

            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }
        // dueDay is not clamped: the lenient calendar rolls 31 in a 30-day month over to the 1st
        // of the following month.
        calendar.set(year,month, dueDay);
        return sdf.format(calendar.getTime());

    }

    public String daysToDisconnect(String dueDate, String daysToDisconnect) {
        // Returned as it is when dueDate cannot be parsed, rather than throwing.
        String disconnectionDate = "0000-00-00";
        try {
            calendar = Calendar.getInstance();
            date = sdf.parse(dueDate);
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(daysToDisconnect));
            disconnectionDate = sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return disconnectionDate;
    }

    // Picks whichever of the start or end date's month holds more days of the period
    private String checkRemainingDays(String startDate, String endDate) {

        String retVal = startDate;
        try {
            date = sdf.parse(startDate);
            calendar.setTime(date);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Days from the start day to its month's end, e.g. 11 for the 20th of a 31-day month;
            // the end side counts days before the end day, so the 10th gives 9 and the start date
            // wins, as it also does on a tie.
            int consumeDayStart = maxDay - dayOfMonth;

            date = sdf.parse(endDate);
            calendar.setTime(date);
            int dayOfMonthEnd = calendar.get(Calendar.DAY_OF_MONTH);
            int minDayEnd = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
            int consumeDayEnd = dayOfMonthEnd - minDayEnd;

            if (consumeDayEnd > consumeDayStart) {
                retVal = endDate;
            } else {
                retVal = startDate;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retVal;
    }

    /**
     * Replaces the shared calendar with a new one, so it no longer holds the period dates
     * afterwards. An invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    private String getBillMonth(String billDate, String billMonthFormat) {
        dateFormatCode = new SimpleDateFormat(billMonthFormat);
        calendar = Calendar.getInstance();

        try {
            date = sdf.parse(billDate);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        calendar.setTime(date);
        return dateFormatCode.format(calendar.getTime());
    }

}
