/*
 * Orders files by the integer before the first dot in their names, ascending; a name without one
 * gets -1 and sorts before any non-negative index.
 */
package app.daldelio;

import java.io.File;
import java.util.Comparator;

final class FileIndexComparator implements Comparator {
    final TraceConfig config;

    FileIndexComparator(TraceConfig config2) {
        this.config = config2;
    }

    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        int firstIndex = TraceConfig.getIndexFromFile(firstFile);
        int secondIndex = TraceConfig.getIndexFromFile(secondFile);
        return firstIndex - secondIndex;
    }
}
