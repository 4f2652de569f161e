package com.velvora.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks: its images
 * are the picture files in the device's external storage (DCIM and Pictures), newest first, with
 * the columns asked for (_id, _data, bucket_id, bucket_display_name, date_added, mime_type).
 * {@link #put} adds a picture there as the camera or a download would.
 */
public class MediaStoreStandIn extends ContentProvider {

	/** Registers the stand-in for this app's run. */
	public static void install() {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
	}

	/** Copies a picture file into the device's camera folder; returns where it now is. */
	public static File put(Path picture) throws IOException {
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		camera.mkdirs();
		File copy = new File(camera, picture.getFileName().toString());
		Files.copy(picture, copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return copy;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<File> pictures = new ArrayList<>();
		for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
			collect(new File(Environment.getExternalStorageDirectory(), folder), pictures);
		}
		pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int i = 0; i < pictures.size(); i++) {
			File file = pictures.get(i);
			Object[] row = new Object[columns.length];
			for (int c = 0; c < columns.length; c++) {
				switch (columns[c]) {
					case MediaStore.Images.Media._ID: row[c] = i + 1; break;
					case MediaStore.Images.Media.DATA: row[c] = file.getPath(); break;
					case MediaStore.Images.Media.BUCKET_ID: row[c] = String.valueOf(file.getParent().hashCode()); break;
					case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
					case MediaStore.Images.Media.DATE_ADDED: row[c] = file.lastModified() / 1000; break;
					case MediaStore.Images.Media.MIME_TYPE: row[c] = file.getName().endsWith(".png") ? "image/png" : "image/jpeg"; break;
					default: row[c] = null;
				}
			}
			cursor.addRow(row);
		}
		return cursor;
	}

	private static void collect(File dir, List<File> into) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				collect(files[i], into);
			} else if (files[i].getName().matches("(?i).+\\.(jpe?g|png)")) {
				into.add(files[i]);
			}
		}
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
