/*
 * Holds the log settings and the file layout: one directory per day under the root, named
 * yyyy-MM-dd, holding files named by an integer index plus the suffix. getCurrentFile picks the
 * highest index in today's directory and moves to the next index once that file passes the size
 * limit. It also deletes the lowest indexes beyond the file-count limit, and cleanExpired removes
 * whole day directories older than the age limit.
 */
package app.daldelio;

import com.tencent.base.AppContext;
import com.tencent.base.util.DateFormats;
import com.tencent.base.util.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public final class TraceConfig {
    private static FileFilter dirFilter = new DateDirFilter();
    private File directory;
    private String filePrefix = "Tracer.File";
    private String fileSuffix = ".log";
    private int maxFileSize = Integer.MAX_VALUE;   // Max size of a single log file.
    private int maxFileCount = Integer.MAX_VALUE;    // Max file count.
    private int bufferSize = 4096; // Data block size when multi-thread logging.
    private long rotateIntervalMs = 10000L;
    private int maxBackups = 10;
    private long maxAgeMs = Long.MAX_VALUE;
    private FileFilter logFileFilter;
    private Comparator fileComparator;

    /**
     * Overrides the field defaults: files roll over past 262144 bytes, and the buffer size is 8192
     * chars.
     */
    public TraceConfig(File rootDir, int maxFiles, String prefix, String suffix, long maxAge) {
        this.logFileFilter = new LogFileFilter(this);
        this.fileComparator = new FileIndexComparator(this);
        this.directory = rootDir;
        this.maxFileCount = maxFiles;
        this.maxFileSize = 262144;
        this.bufferSize = 8192;
        this.filePrefix = prefix;
        this.rotateIntervalMs = 10000L;
        this.maxBackups = 10;
        this.fileSuffix = suffix;
        this.maxAgeMs = maxAge;
    }


    /**
     * Returns the time parsed from a yyyy-MM-dd name, or -1 if parsing fails.
     */
    public static long getDateFromFile(File dir) {
        long result = -1L;
        try {
            result = DateFormats.get("yyyy-MM-dd").parse(dir.getName()).getTime();
        } catch (Exception ignored) {
        }

        return result;
    }


    /**
     * Reads the integer before the first dot: "3.log" gives 3, and a name with no dot or a
     * non-numeric start gives -1.
     */
    public static int getIndexFromFile(File file) {
        int result = -1;
        try {
            String name = file.getName();
            result = Integer.parseInt(name.substring(0, name.indexOf('.')));
        } catch (Exception ignored) {
        }

        return result;
    }

    private File fileForDate(long time) {
        return new File(this.directory, DateFormats.get("yyyy-MM-dd").format(time));
    }

    public final File getCurrentFile() {
        long now = System.currentTimeMillis();
        File dir = this.dirForTime(now);
        File[] files = this.listLogFiles(dir);
        int deleteCount;
        File file;
        if (files != null && files.length != 0) {
            files = this.sortFiles(files);
            file = files[files.length - 1];
            // When AppContext.isDebug() is true the limit is Integer.MAX_VALUE, so deleteCount is
            // negative and nothing is deleted.
            deleteCount = files.length - (AppContext.isDebug() ? Integer.MAX_VALUE : this.maxFileCount);

            // Example: maxFileCount 5, files 1 to 5, and 5.log at 300000 bytes; the result becomes
            // 6.log and deleteCount goes from 0 to 1, so 1.log is removed.
            int i;
            //当前文件最后一个文件已经超过了限定大小
            if ((int) file.length() > this.maxFileSize) {
                i = getIndexFromFile(file) + 1;
                file = new File(dir, i + this.fileSuffix);
                ++deleteCount;
            }

            for (i = 0; i < deleteCount; ++i) {
                files[i].delete();
            }

        } else {
            // An empty or unlistable directory starts at index 1.
            file = new File(dir, "1" + this.fileSuffix);
        }
        return file;
    }

    /**
     * Unlike fileForDate, this creates the day directory if needed.
     */
    public final File dirForTime(long time) {
        File dir = this.fileForDate(time);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public final File[] sortFiles(File[] files) {
        // Sorts in place by ascending index and returns the same array.
        Arrays.sort(files, this.fileComparator);
        return files;
    }


    public final void cleanExpired() {
        if (this.directory == null) {
            return;
        }
        File[] fileList = this.directory.listFiles(dirFilter);
        if (fileList != null) {
            File[] dirs = fileList;
            int count = fileList.length;
            for (int i = 0; i < count; ++i) {
                File file = dirs[i];
                long date = getDateFromFile(file);
                // Deletes each day directory whose parsed date lies more than maxAgeMs before now.
                if (System.currentTimeMillis() - date > this.maxAgeMs) {
                    FileUtils.delete(file);
                }
            }
        }
    }

    public final boolean hasFileFor(long time) {
        return this.fileForDate(time).exists();
    }

    public final File[] listLogFiles(File dir) {
        return dir.listFiles(this.logFileFilter);
    }

    public final String getPrefix() {
        return this.filePrefix;
    }

    public final int getBufferSize() {
        return this.bufferSize;
    }

    public final long getRotateInterval() {
        return this.rotateIntervalMs;
    }

    public final int getMaxBackups() {
        return this.maxBackups;
    }

    public final String getSuffix() {
        return this.fileSuffix;
    }
}
