/*
 * Hands every Process call it overrides straight to the wrapped process from the service, so
 * callers can use the remote shell like any local Process.
 */
package remote;

import java.io.InputStream;
import java.io.OutputStream;

// A process that runs in the Shizuku server
public class RemoteShellProcess extends Process {
    public final Process remote;

    public RemoteShellProcess(Process remote) {
        this.remote = remote;
    }

    @Override
    public OutputStream getOutputStream() {
        return this.remote.getOutputStream();
    }

    @Override
    public InputStream getInputStream() {
        return this.remote.getInputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return this.remote.getErrorStream();
    }

    @Override
    public int waitFor() throws InterruptedException {
        return this.remote.waitFor();
    }

    @Override
    public int exitValue() {
        return this.remote.exitValue();
    }

    /**
     * destroyForcibly is not overridden, so Process's default calls this destroy, which is how
     * CommandRunner's forcible destroy reaches the remote process.
     */
    @Override
    public void destroy() {
        this.remote.destroy();
    }
}
