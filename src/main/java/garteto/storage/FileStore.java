package garteto.storage;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers over external storage. Folder paths passed as relative are taken from the root of
 * external storage, like the cache paths "/Android/data/.../.cache/..." the game uses.
 */
public class FileStore {

	public static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toString("UTF-8");
	}

	/**
	 * Writes the stream into folder/fileName, the folder relative to external storage, creating
	 * the folders first. The stream is closed; a partly written file is deleted.
	 */
	public static File writeFile(String folder, String fileName, InputStream in) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			in.close();
			throw new IOException("Can not create folder: " + dir);
		}
		File file = new File(dir, fileName);
		OutputStream out;
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
		} catch (IOException e) {
			in.close();
			throw e;
		}
		try {
			copy(in, out);
		} catch (IOException e) {
			out.close();
			file.delete();
			throw e;
		}
		out.close();
		return file;
	}

	/**
	 * Deletes a file or a folder with its content. With relative set, the path is taken from the
	 * root of external storage. A missing file is not an error.
	 */
	public static void delete(String path, boolean relative) throws IOException {
		File file = relative ? new File(Environment.getExternalStorageDirectory(), path) : new File(path);
		deleteTree(file);
	}

	private static void deleteTree(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deleteTree(children[i]);
			}
		}
		if (file.exists() && !file.delete()) {
			throw new IOException("Can not delete: " + file);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
