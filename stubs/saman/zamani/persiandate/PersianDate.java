// Stand-in for saman.zamani.persiandate.PersianDate: a date held as Gregorian year/month/day with
// its Solar Hijri (Jalali) equivalent. setGrgYear/setGrgMonth/setGrgDay set the Gregorian year,
// month and day and recompute the Solar Hijri date.
package saman.zamani.persiandate;

import java.util.Calendar;

public class PersianDate {
    private int grgYear;
    private int grgMonth;
    private int grgDay;
    private int shYear;
    private int shMonth;
    private int shDay;

    /** Today. */
    public PersianDate() {
        Calendar now = Calendar.getInstance();
        grgYear = now.get(Calendar.YEAR);
        grgMonth = now.get(Calendar.MONTH) + 1;
        grgDay = now.get(Calendar.DAY_OF_MONTH);
        toJalali();
    }

    public PersianDate setGrgYear(int year) {
        grgYear = year;
        toJalali();
        return this;
    }

    public PersianDate setGrgMonth(int month) {
        grgMonth = month;
        toJalali();
        return this;
    }

    public PersianDate setGrgDay(int day) {
        grgDay = day;
        toJalali();
        return this;
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    /** Gregorian to Solar Hijri, by day count in 33-year cycles (valid for months 1..12). */
    private void toJalali() {
        if (grgMonth < 1 || grgMonth > 12) return;
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        long gy2 = grgMonth > 2 ? grgYear + 1 : grgYear;
        long days = 355666 + 365L * grgYear + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + grgDay + daysBeforeMonth[grgMonth - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        shYear = (int) jy;
        if (days < 186) {
            shMonth = (int) (1 + days / 31);
            shDay = (int) (1 + days % 31);
        } else {
            shMonth = (int) (7 + (days - 186) / 30);
            shDay = (int) (1 + (days - 186) % 30);
        }
    }
}
