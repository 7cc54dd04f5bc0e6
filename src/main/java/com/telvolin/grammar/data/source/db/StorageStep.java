/*
 * Declares the step that creates the storage directory.
 */
package com.telvolin.grammar.data.source.db;

public interface StorageStep {
	void createDirectory();
}
