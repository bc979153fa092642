package garteto.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

	/**
	 * Writes the bitmap as folder/fileName at full quality. A null folder means the shared
	 * pictures folder. With addToGallery set, the media scanner is told about the new file so the
	 * gallery shows it. Returns null when the file can not be written.
	 */
	public static File saveBitmap(String folder, String fileName, Bitmap bitmap, Context context, Bitmap.CompressFormat format, boolean addToGallery) {
		File dir = folder != null ? new File(folder) : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		File file = new File(dir, fileName);
		boolean written = false;
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				written = bitmap.compress(format, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			written = false;
		}
		if (!written) {
			file.delete();
			return null;
		}
		if (addToGallery) {
			MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
		}
		return file;
	}
}
