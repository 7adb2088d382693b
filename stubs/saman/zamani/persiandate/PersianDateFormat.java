// Stand-in for saman.zamani.persiandate.PersianDateFormat: formats a PersianDate's Solar Hijri date
// with a PHP-style pattern: Y (4-digit year), y (2-digit year), m / d (2-digit month / day),
// n / j (month / day without padding); any other character is copied as is.
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y': out.append(String.format(Locale.US, "%04d", date.getShYear())); break;
                case 'y': out.append(String.format(Locale.US, "%02d", date.getShYear() % 100)); break;
                case 'm': out.append(String.format(Locale.US, "%02d", date.getShMonth())); break;
                case 'n': out.append(date.getShMonth()); break;
                case 'd': out.append(String.format(Locale.US, "%02d", date.getShDay())); break;
                case 'j': out.append(date.getShDay()); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
