/*
 * Writes log lines to rotating files in two hand-offs: emit wraps each call in a pooled LogRecord
 * on a bounded queue, and a worker thread formats it into the active StringQueue. A HandlerThread
 * flushes every rotate interval, or at once through requestFlush. Under the tracer's monitor,
 * which the worker also takes when adding, the flush swaps the two queues, then copies the retired
 * one to the config's current file in charBuffer-sized chunks. The constructor starts both
 * threads.
 */
package app.daldelio;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.runtime.MemoryMonitor;
import app.util.StringQueue;

import com.tencent.base.util.pool.ObjectPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class FileTracer extends LogAppender implements Handler.Callback {
    private HandlerThread flushThread;
    private Handler handler;
    private Thread workerThread;
    /**
     * The flush swaps which of bufferA and bufferB is active under synchronized(this), so the
     * worker adds to one while the other is written.
     */
    private volatile StringQueue bufferA;
    private volatile StringQueue bufferB;
    volatile StringQueue activeBuffer;
    private volatile StringQueue idleBuffer;
    /**
     * Reusable chunk buffer of getBufferSize chars, used only on the flush thread.
     */
    private char[] charBuffer;
    private File currentFile;
    private OutputStreamWriter writer;
    private volatile boolean flushing = false;
    /**
     * Holds at most 100000 records; a full queue makes enqueue wait up to 2 seconds.
     */
    final LinkedBlockingQueue pendingRecords = new LinkedBlockingQueue(100000);
    /**
     * Kept only to lock the open file during a flush; closeWriter sets it to null.
     */
    FileChannel fileChannel;
    TraceConfig config;

    public FileTracer(TraceConfig traceConfig) {
        this(TraceFormat.getDefault(), traceConfig);
    }

    /**
     * Starts the flush thread, with getMaxBackups() as its priority argument, and the worker; the
     * first flush waits one rotate interval, and cleanup runs once after 15 s.
     */
    private FileTracer(TraceFormat format, TraceConfig traceConfig) {
        super(format);
        config = traceConfig;
        bufferA = new StringQueue();
        bufferB = new StringQueue();
        activeBuffer = bufferA;
        idleBuffer = bufferB;
        charBuffer = new char[traceConfig.getBufferSize()];
        flushThread = new HandlerThread("Acme_" + traceConfig.getPrefix(), traceConfig.getMaxBackups());
        flushThread.start();
        handler = new Handler(flushThread.getLooper(), this);
        scheduleFlush();
        handler.postDelayed(new CleanupTask(this), 15000L);
        handler.post(new PoolWarmTask(this));
        workerThread = new Thread(new WorkerRunnable(this), "Acme_fileTracer-worker");
        workerThread.start();
    }

    /**
     * Blocks the caller up to 2 seconds when the queue is full; if obtain returns null or the
     * offer times out, the call is not logged.
     */
    private void enqueue(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
        LogRecord record = LogRecord.obtain(level, thread, timestamp, tag, message, throwable);
        if (record != null) {
            try {
                pendingRecords.offer(record, 2L, TimeUnit.SECONDS);
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
            } catch (IllegalMonitorStateException illegal) {
                illegal.printStackTrace();
            }

        }
    }

    private void scheduleFlush() {
        // Every handled 1024 message calls this again, so one chain of delayed flush messages
        // keeps running.
        handler.sendEmptyMessageDelayed(1024, config.getRotateInterval());
    }

    /**
     * Reopens in append mode when there is no writer, the open file is gone or unwritable, or
     * getCurrentFile names another file after a day change or size rollover; returns null if
     * opening fails.
     */
    private Writer openWriter() {
        File newFile = config.getCurrentFile();
        boolean currentNotExists = false;
        if (currentFile != null && (!currentFile.exists() || !currentFile.canWrite())) {
            currentNotExists = true;
        }

        OutputStreamWriter result;
        if (writer == null || currentNotExists || newFile != null && !newFile.equals(currentFile)) {
            currentFile = newFile;
            closeWriter();
            result = null;

            try {
                FileOutputStream stream = new FileOutputStream(currentFile, true);
                fileChannel = stream.getChannel();
                writer = new OutputStreamWriter(stream);
            } catch (IOException e) {
                return result;
            }
        }
        result = writer;
        return result;
    }


    private void closeWriter() {
        try {
            if (writer != null) {
                fileChannel = null;
                writer.flush();
                writer.close();
                writer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing the pending delayed flush first keeps a single timer chain, since the immediate
     * flush schedules the next one itself.
     */
    public final void requestFlush() {
        if (handler.hasMessages(1024)) {
            handler.removeMessages(1024);
        }
        Message msg = handler.obtainMessage(1024);
        handler.sendMessage(msg);
    }

    /**
     * A run over 50 ms, as when offer waits on a full queue, is reported as a level 8 warning to
     * LogcatLogger and also queued for the file under the caller's tag.
     */
    @Override
    protected final void emit(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
        long t1 = System.currentTimeMillis();
        enqueue(level, thread, timestamp, tag, message, throwable);
        long now = System.currentTimeMillis() - t1;
        if (now > 50L) {
            LogcatLogger.INSTANCE.trace(8, Thread.currentThread(), timestamp, "FileTracer", "wtf-too-much-logs , cost = " + now + " ms", null);
            enqueue(level, thread, System.currentTimeMillis(), tag, "wtf-too-much-logs , cost = " + now + " ms", null);
        }
    }

    /**
     * Closes the file on the calling thread; buffered lines that have not been flushed are not
     * written here.
     */
    public final void shutdown() {
        closeWriter();
        flushThread.quit();
        if (workerThread != null) {
            workerThread.interrupt();
        }

    }

    public final TraceConfig getConfig() {
        return config;
    }

    /**
     * Acts only on message 1024: it swaps buffers, locks and writes the retired one, clears it and
     * schedules the next flush; returning true tells the Handler the message is handled.
     */
    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1024:
                // HandlerThread is itself a Thread, so this check keeps file writes and charBuffer
                // use on the looper thread.
                if (Thread.currentThread() != this.flushThread) {
                    // Executing thread is not handler thread, skip.
                } else if (this.flushing) {
                    // Another flush task is executing, skip.
                } else {
                    this.flushing = true;
                    // Swap buffers so new records go to the other one while this one is written out.
                    synchronized (this) {
                        if (this.activeBuffer == this.bufferA) {
                            this.activeBuffer = this.bufferB;
                            this.idleBuffer = this.bufferA;
                        } else {
                            this.activeBuffer = this.bufferA;
                            this.idleBuffer = this.bufferB;
                        }
                    }
                    FileLock lock = null;
                    try {
                        Writer writer = this.openWriter();
                        if (writer != null && this.fileChannel != null) {
                            // FileChannel.lock blocks until an exclusive lock on the whole file is
                            // granted, so other processes that lock the file cannot interleave
                            // their writes.
                            lock = this.fileChannel.lock();
                        }
                        StringQueue sb = this.idleBuffer;
                        char[] charBuffer = this.charBuffer;
                        if (writer != null && charBuffer != null && charBuffer.length != 0) {
                            int bufSize = charBuffer.length;
                            int offsetInString = 0;
                            int posInbuf = 0;
                            // linesForCurrentBuf is the free space left in charBuffer.
                            int linesForCurrentBuf = bufSize;
                            Iterator itor = sb.iterator();
                            String line = null;
                            try {
                                while (itor.hasNext()) {
                                    line = (String) itor.next();
                                    int lineLeft = line.length();
                                    offsetInString = 0;
                                    while (lineLeft > 0) {
                                        // Strings are split across chunks: with bufSize 8192 and
                                        // two 5000-char lines, the first copies 5000, the second
                                        // copies 3192, the full buffer is written, and its other
                                        // 1808 chars start the next chunk.
                                        int fill = linesForCurrentBuf > lineLeft ? lineLeft : linesForCurrentBuf;
                                        line.getChars(offsetInString, offsetInString + fill, charBuffer, posInbuf);
                                        offsetInString += fill;
                                        posInbuf += fill;
                                        lineLeft -= fill;
                                        linesForCurrentBuf -= fill;
                                        if (linesForCurrentBuf == 0) {
                                            writer.write(charBuffer, 0, bufSize);
                                            posInbuf = 0;
                                            linesForCurrentBuf = bufSize;
                                        }
                                    }
                                }
                                // Writes the last partial chunk, 1808 chars in that example.
                                if (posInbuf > 0) {
                                    writer.write(charBuffer, 0, posInbuf);
                                }
                                writer.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (lock != null) {
                            try {
                                lock.release();
                            } catch (Exception e) {
                            }
                        }
                        // Cleared even if opening or writing failed, so those lines are dropped,
                        // not retried.
                        this.idleBuffer.clear();
                    }
                    this.flushing = false;
                }
                // Runs for skipped messages too, keeping the periodic flush alive.
                this.scheduleFlush();
                break;
            default:
                break;
        }
        return true;
    }


    /**
     * One emit call in transit to the worker; it is taken from a shared pool and returned by
     * recycle after formatting.
     */
    static final class LogRecord {
        private static final ObjectPool pool = new ObjectPool();

        static {
            // Pre-fills the pool with 100 records when the class loads.
            for (int i = 0; i < 100; ++i) {
                (new LogRecord()).recycle();
            }

        }

        int level = 0;
        Thread thread = null;
        long timestamp = 0L;
        String tag = null;
        String message = null;
        Throwable throwable = null;

        /**
         * With an empty pool a new record is made, except while MemoryMonitor reports low memory,
         * when null is returned and enqueue drops the call.
         */
        public static LogRecord obtain(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
            LogRecord record = (LogRecord) pool.acquire();
            if (record != null) {
                record.level = level;
                record.thread = thread;
                record.timestamp = timestamp;
                record.tag = tag;
                record.message = message;
                record.throwable = throwable;
            } else if (!MemoryMonitor.isLowMemory()) {
                record = new LogRecord(level, thread, timestamp, tag, message, throwable);
            }

            return record;
        }

        /**
         * Clears the references before pooling, so idle records keep no thread, strings or
         * throwable reachable.
         */
        public final void recycle() {
            this.thread = null;
            this.level = 0;
            this.timestamp = 0L;
            this.tag = null;
            this.message = null;
            this.throwable = null;
            pool.release(this);
        }

        private LogRecord() {
        }

        private LogRecord(int level, Thread thread, long timestamp, String tag, String message, Throwable throwable) {
            this.level = level;
            this.thread = thread;
            this.timestamp = timestamp;
            this.tag = tag;
            this.message = message;
            this.throwable = throwable;
        }
    }
}
