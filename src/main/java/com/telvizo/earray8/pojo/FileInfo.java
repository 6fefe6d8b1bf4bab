package com.telvizo.earray8.pojo;

/*
 * This class holds the id, name and type of one system file.
 */
public class FileInfo {

	private String id;
	private String fileName;
	private String fileType;

	/**
	 * No setters: id, name and type are fixed once built.
	 */
	public FileInfo(String id, String fileName, String fileType) {
		this.id = id;
		this.fileName = fileName;
		this.fileType = fileType;
	}

	public String getId() {
		return id;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

}
