/*
 * Builds the data directory path under the root of external storage.
 */
package com.telvolin.grammar.config;

import android.os.Environment;

public interface Constants {
	final String dataDirectory = Environment.getExternalStorageDirectory()
			.getPath() + "/data";
}
