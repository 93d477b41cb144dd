package standin.ts;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The FTP server the signed sales slips go to (config ts_pos_ftp_*, 127.0.0.1:18021): MockFtpServer's
 * FakeFtpServer (Maven Central) with one account and an in-memory file system.
 */
public class SlipFtpServer {

    private final FakeFtpServer server = new FakeFtpServer();
    private final UnixFakeFileSystem files = new UnixFakeFileSystem();

    public SlipFtpServer(int port, String user, String password) {
        files.add(new DirectoryEntry("/home/" + user));
        server.setFileSystem(files);
        server.addUserAccount(new UserAccount(user, password, "/home/" + user));
        server.setServerControlPort(port);
        server.start();
    }

    /** The bytes of a stored file, by its absolute path, or null. */
    public byte[] file(String path) throws IOException {
        if (!(files.getEntry(path) instanceof FileEntry)) {
            return null;
        }
        try (InputStream in = ((FileEntry) files.getEntry(path)).createInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** Paths of everything stored under a directory, files and directories. */
    public java.util.List<?> list(String path) {
        return files.listNames(path);
    }

    public void stop() {
        server.stop();
    }
}
