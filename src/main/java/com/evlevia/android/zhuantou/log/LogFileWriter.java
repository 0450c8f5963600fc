/*
 * Appends diagnostic entries to a file named panic_monitor_log in the app's log directory on
 * external storage. writeLog creates the directory and the file on demand and writes a
 * version-code header into a new file. It then appends one line per call with the app version, the
 * thread and the caller tag. The date formats, version name and day stamp are static and computed
 * once when the class loads. Failures are reported to logcat under the ZTLog tag and are not
 * thrown.
 */
package com.evlevia.android.zhuantou.log;

import android.util.Log;

import com.evlevia.android.zhuantou.config.AppConfig;
import com.evlevia.android.zhuantou.util.StorageUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class LogFileWriter
{
    private final static String appVersion = AppConfig.getInstance().getVersionName();
    private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS",
                                                                                Locale.getDefault());
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private final static String logDirectory = AppConfig.getLogDir();
    /**
     * Computed once at class load, so the two file names below keep the same day stamp for the
     * whole process lifetime.
     */
    private final static String todayStamp = dateFormat.format(new Date(System.currentTimeMillis()));
    
    public static void init() {
        
    }
    
    public static void release() {
    }
    
    public static void flush() {
    }
    
    private final static String errorLogName = "zt_error" + todayStamp + ".txt";
    private final static String exceptionLogName = "zt_exception" + todayStamp + ".txt";
    
    public static void writeLog(String theClass, String logInfo) {
        RandomAccessFile raf = null;
        try {
            // Prefixes the caller tag, so a tag of Order is logged as ZTLogOrder.
            theClass = "ZTLog" + theClass;
            // Without mounted external storage the call returns having written nothing.
            if ( StorageUtil.isExternalStorageMounted() ) {
                File dir = new File(logDirectory);
                if ( !dir.exists() ) {
                    dir.mkdirs();
                }
                
                final String logFileName = "panic_monitor_log";
                File logFile = new File(dir, logFileName);
                if ( !logFile.exists() ) {
                    logFile.createNewFile();
                    // if file doesnt exists, then create it
                    FileWriter fw = null;
                    // A new file gets a header line with the version code; each entry starts with
                    // CRLF, so a blank line separates the header from the first entry.
                    fw = new FileWriter(logFile);
                    fw.write("Version Code: " + AppConfig.getInstance().getVersionCode() + "\r\n");
                    fw.flush();
                    fw.close();
                }
                
                // Open for reading and writing
                raf = new RandomAccessFile(logFile, "rw");
                // define the patich to append data
                raf.seek(logFile.length());
                String dateTimeStamp = dateTimeFormat.format(Calendar.getInstance().getTime());
                Thread curThread = Thread.currentThread();
                final StringBuilder sb = new StringBuilder();
                // Builds the entry as Vn: <version> (Trd: <id> <name>) <timestamp> Class: <tag> >
                // <info>.
                sb.append("Vn: ").append(appVersion).append(" (").append("Trd: ").append(curThread.getId()).append(" ")
                  .append(curThread.getName()).append(") ").append(dateTimeStamp).append(" Class: ").append(theClass)
                  .append(" > ").append(logInfo);
                // The pointer was first moved to the file length so this write appends; opened in
                // rw mode without that seek, the bytes would overwrite the start of the file.
                // getBytes uses the platform default charset.
                raf.write(("\r\n" + sb.toString()).getBytes());
                
            }
        }
        catch ( Exception e ) {
            Log.e("ZTLog", e.toString());
        }
        finally {
            // Closes the file even when writing failed; a close error is only logged.
            if ( raf != null ) {
                try {
                    raf.close();
                }
                catch ( IOException e ) {
                    Log.e("ZTLog", e.toString());
                }
            }
        }
    }
}
