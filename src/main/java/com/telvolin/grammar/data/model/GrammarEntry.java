package com.telvolin.grammar.data.model;

import java.io.Serializable;

/**
 * A row from a grammar table. idCount is filled only for TableLike and TableHistory rows and by
 * GrammarDaoImpl.select; otherwise it stays 0.
 */
public class GrammarEntry implements Serializable {
	private String title;
	private int id;
	/**
	 * First column (id_count) of the like and history tables.
	 */
	private int idCount;
	private String contents;

	public GrammarEntry() {
		super();
	}

	public GrammarEntry(int id, String title, String contents) {
		super();
		this.id = id;
		this.contents = contents;
		this.title = title;
	}
	
	public GrammarEntry(int idCount, int id, String title, String contents) {
		super();
		this.idCount = idCount;
		this.id = id;
		this.contents = contents;
		this.title = title;
	}

	/**
	 * @return the contents
	 */
	public String getContents() {
		return contents;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param contents
	 *            the contents to set
	 */
	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	
	public void setIdCount(int idCount) {
		this.idCount = idCount;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	public int getIdCount() {
		return idCount;
	}
}
