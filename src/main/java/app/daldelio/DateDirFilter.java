/*
 * Accepts only directories whose name parses as a yyyy-MM-dd date with a positive time, which are
 * the day folders cleanExpired walks.
 */
package app.daldelio;

import java.io.File;
import java.io.FileFilter;

final class DateDirFilter implements FileFilter {
    DateDirFilter() {
    }

    @Override
    public final boolean accept(File file) {
        boolean accepted;
        if (file.isDirectory() && TraceConfig.getDateFromFile(file) > 0L) {
            accepted = true;
        } else {
            accepted = false;
        }

        return accepted;
    }
}
