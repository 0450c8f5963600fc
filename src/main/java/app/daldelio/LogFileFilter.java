/*
 * Accepts files that end with the config's suffix and whose name starts with an integer index,
 * such as "3.log" when the suffix is ".log".
 */
package app.daldelio;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {
    final TraceConfig config;

    LogFileFilter(TraceConfig config2) {
        this.config = config2;
    }

    @Override
    public final boolean accept(File file) {
        return file.getName().endsWith(this.config.getSuffix()) && TraceConfig.getIndexFromFile(file) != -1;
    }
}
