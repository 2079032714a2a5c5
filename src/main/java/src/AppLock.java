package src;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class AppLock {

	private static FileLock lock;

	public static boolean setLock(String name) {
		try {
			lock = new RandomAccessFile(new File(System.getProperty("java.io.tmpdir"), name + ".lock"), "rw")
					.getChannel().tryLock();
		} catch (IOException e) {
			log.write("Unable to lock " + name + ": " + e);
		}
		return lock != null;
	}

	public static void releaseLock() {
		try {
			lock.release();
			lock.channel().close();
		} catch (IOException e) {
			log.write("Unable to release the lock: " + e);
		}
	}
}
