/*
 * Checks DateHandler's period, due-date and disconnection results against values computed from the
 * current date. getPeriodCovered returns start, end and a formatted bill month, in that order. The
 * tests vary its route flag, day arguments and mode string (FROM, TO, GRAVITY, DBRM) to steer
 * which month the bill belongs to.
 */
package com.elsalix.core.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DateHandlerTest {

    private final DateHandler handler = new DateHandler();
    /**
     * JUnit creates a new instance for each test method, so today and thisMonth are fixed for the
     * length of one test.
     */
    private final LocalDate today = LocalDate.now();
    private final YearMonth thisMonth = YearMonth.from(today);

    private static String month(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("yyyyMM"));
    }

    @Test
    public void routePeriodEndsOnEndDayAndStartsClampedInMonthBefore() {
        YearMonth previous = thisMonth.minusMonths(1);
        // Start day 31 clamps to the last day of last month, for example the 30th in a 30-day
        // month. End day 1 is this month's first, and FROM takes the start's month.
        assertEquals(Arrays.asList(previous.atEndOfMonth().toString(), thisMonth.atDay(1).toString(), month(previous)),
                handler.getPeriodCovered(31, 1, "Y", "0", "FROM", "yyyyMM", ""));
    }

    @Test
    public void routeEndInFutureFallsBackToLastDayOfPreviousMonth() {
        // Day 31 clamps to this month's last day, which is ahead of today unless today is that day.
        LocalDate end = today.equals(thisMonth.atEndOfMonth()) ? today : thisMonth.minusMonths(1).atEndOfMonth();
        // The start is day 30 of the month before the end's month, or that month's last day if it
        // is shorter, such as the 28th in a 28-day February.
        YearMonth startMonth = YearMonth.from(end).minusMonths(1);
        LocalDate start = startMonth.atDay(Math.min(30, startMonth.lengthOfMonth()));
        assertEquals(Arrays.asList(start.toString(), end.toString(), end.format(DateTimeFormatter.ofPattern("MM/yyyy"))),
                handler.getPeriodCovered(30, 31, "Y", "0", "TO", "MM/yyyy", ""));
    }

    @Test
    public void periodNotByRouteEndsTodayAndStartsAMonthBackPlusDays() {
        // With route flag N the day arguments are ignored and the period runs from the day after
        // one month ago through today.
        assertEquals(Arrays.asList(today.minusMonths(1).plusDays(1).toString(), today.toString(), month(thisMonth)),
                handler.getPeriodCovered(0, 0, "N", "1", "TO", "yyyyMM", ""));
    }

    @Test
    public void billMonthFollowsSetup() {
        // Start on the last day of last month and end on the 1st: each month holds 0 more days, a tie.
        assertEquals(month(thisMonth.minusMonths(1)), handler.getPeriodCovered(31, 1, "Y", "0", "GRAVITY", "yyyyMM", "").get(2));
        // Start on the 28th, end on a month's last day: the end's month holds more.
        List<String> period = handler.getPeriodCovered(28, 31, "Y", "0", "GRAVITY", "yyyyMM", "");
        // The expected month is read back from the returned end date, so this assertion holds
        // whichever month the end lands in.
        assertEquals(month(YearMonth.from(LocalDate.parse(period.get(1)))), period.get(2));
        // DBRM takes the bill month from the last argument, given in ISO form.
        assertEquals("202603", handler.getPeriodCovered(31, 1, "Y", "0", "DBRM", "yyyyMM", "2026-03-15").get(2));
        // A non-ISO date there must raise IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> handler.getPeriodCovered(31, 1, "Y", "0", "DBRM", "yyyyMM", "15/03/2026"));
    }

    @Test
    public void dueDateMovesOffWeekendOnlyWhenAsked() {
        // Days until the next Saturday, or 0 if today is Saturday. The +7 keeps the remainder
        // non-negative, so Wednesday (3) gives (6-3+7)%7 = 3.
        int toSaturday = (DayOfWeek.SATURDAY.getValue() - today.getDayOfWeek().getValue() + 7) % 7;
        LocalDate saturday = today.plusDays(toSaturday);
        LocalDate monday = saturday.plusDays(2);
        assertEquals(saturday.toString(), handler.generateDueDate(toSaturday, "N"));
        // With Y, a Saturday or a Sunday due date both move to the following Monday.
        assertEquals(monday.toString(), handler.generateDueDate(toSaturday, "Y"));
        assertEquals(monday.toString(), handler.generateDueDate(toSaturday + 1, "Y"));
        assertEquals(monday.toString(), handler.generateDueDate(toSaturday + 2, "Y"));
    }

    @Test
    public void dueDateByRouteTakesThisMonthOnlyWhileDayIsAhead() {
        int day = today.getDayOfMonth();
        assertEquals(today.plusDays(1).toString(), handler.generateDueDateByRoute(day + 1));
        // Today's own day number is not ahead, so the date falls in next month: its 1st plus day-1
        // days.
        assertEquals(thisMonth.plusMonths(1).atDay(1).plusDays(day - 1).toString(), handler.generateDueDateByRoute(day));
    }

    @Test
    public void daysToDisconnectAddsDaysOrGivesZeroDate() {
        assertEquals("2026-03-02", handler.daysToDisconnect("2026-02-27", "3"));
        // Unparsable input yields the zero-date string instead of an exception.
        assertEquals("0000-00-00", handler.daysToDisconnect("not a date", "3"));
    }
}
