/*
 * Prepares external storage for the database: createDirectory makes the data directory if it is
 * absent, and copyAsset streams a named asset into it.
 */
package com.telvolin.grammar.data.source.db;

import android.content.Context;

import com.telvolin.grammar.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageSetup implements StorageStep {	
	public void createDirectory() {
		File folder = new File(Constants.dataDirectory);
		if (folder.exists()) {
			return;
		}
		// mkdir creates one level only, so the parent storage path must already exist.
		folder.mkdir();
	}
	public void copyAsset(Context context, String filename) {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(filename);
			String outFileName = Constants.dataDirectory + "/" + filename;
			// A missing data directory makes this throw FileNotFoundException, which the catch
			// below handles.
			out = new FileOutputStream(outFileName);
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			out.flush();
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// a part-copied file would pass for the database on the next start
			new File(Constants.dataDirectory, filename).delete();
			throw new RuntimeException("Could not copy " + filename, e);
		} finally {
			// This closes whatever streams were opened when the copy failed midway; after a
			// successful copy it repeats the earlier closes.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException ignored) {
			}
		}
	}
}
