/*
 * Worker loop the tracer starts: takes records from pendingRecords, formats them with the tracer's
 * format and adds the text to the active buffer, asking for an early flush once it holds
 * getBufferSize characters.
 */
package app.daldelio;

final class WorkerRunnable implements Runnable {
    final FileTracer tracer;

    WorkerRunnable(FileTracer tracer1) {
        tracer = tracer1;
    }

    @Override
    public final void run() {
        FileTracer.LogRecord record = null;
        while (true) {
            try {
                // take blocks until a record arrives; throwables are printed and the loop goes on.
                record = (FileTracer.LogRecord) tracer.pendingRecords.take();
                int level = record.level;
                Thread logThread = record.thread;
                long timestamp = record.timestamp;
                String tag = record.tag;
                String msg = record.message;
                Throwable throwable = record.throwable;
                // A record whose formatting runs out of memory is dropped.
                try {
                    String content = tracer.getFormat().format(level, logThread, timestamp, tag, msg, throwable);
                    // Under the swap's lock, so a line never lands in a buffer already being written out.
                    synchronized (tracer) {
                        tracer.activeBuffer.add(content);
                    }
                    if (tracer.activeBuffer.getTotalLength() >= tracer.config.getBufferSize()) {
                        tracer.requestFlush();
                    }
                } catch (OutOfMemoryError ignored) {
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Every record goes back to the pool; nulling it stops a later failing take from
                // recycling it twice.
                if (record != null) {
                    record.recycle();
                    record = null;
                }
            }
        }
    }
}
