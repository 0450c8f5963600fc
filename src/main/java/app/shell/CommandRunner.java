/*
 * Runs a command as an argument list split on whitespace, with no shell, so quotes and pipes are
 * passed literally. A second thread drains the merged output while the caller waits up to the
 * limit; the process is destroyed on every path. A null or blank command fails to start and gives
 * null.
 */
package app.shell;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs a shell command and returns what it printed, or null when it cannot be run or does not end
 * within the time limit.
 */
public final class CommandRunner {
    private CommandRunner() {
    }

    public static String execute(String command, long timeoutMillis) {
        Process process = null;
        try {
            // stderr is merged into stdout, so the text holds both interleaved.
            process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
            final InputStream in = process.getInputStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Draining on another thread keeps a full pipe from blocking the process while waitFor
            // runs.
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[4096];
                    try {
                        // read gives -1 at end of stream, ending the loop.
                        for (int n; (n = in.read(buf)) > 0;) {
                            synchronized (out) {
                                out.write(buf, 0, n);
                            }
                        }
                    } catch (Exception e) {
                        // the process ended or was destroyed
                    }
                }
            });
            reader.start();
            if (!process.waitFor(timeoutMillis, TimeUnit.MILLISECONDS)) {
                return null;
            }
            // After the process ends, waits up to the same limit again for the reader to copy the
            // last output.
            reader.join(timeoutMillis);
            // Locks on the buffer the reader writes to, so the text is read between writes.
            synchronized (out) {
                return out.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
