/*
 * Named date pattern strings; each constant passes its text to the constructor, which stores it in
 * the public field pattern.
 */
package app.dateformat;

public enum DateFormatPattern {
   YEAR_MONTH_DAY("yyyy-MM-dd"),
   YEAR_MONTH_DAY_TIME("yyyy-MM-dd hh:mm:ss"),
   DAY_MONTH_YEAR("dd MMM, yyyy"),
   MONTH_YEAR("MMM, yyyy"),
   DATE_MONTH_YEAR("ddMMMyyyy"),
   DD_MM_YYYY_TIME("dd-MM-yyyy hh:mm:ss"),
   DD_MM_YYYY("dd-MM-yyyy");
   public String pattern;

    DateFormatPattern(String pattern) {
        this.pattern = pattern;
    }
}
