/*
 * Serializable bean for one probe group, filled through setters after the default constructor, so
 * every field is null until it is set.
 */
package com.telvizo.earray8.pojo;

import java.io.Serializable;
import java.util.List;

/*
 * This class holds the information of one probe group of a design, with the names of its files.
 */
public class ProbeGroupInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String buildVersion;
	/**
	 * Names the files that belong to this group alone; for group PGRID743222 the tests expect only
	 * "Report.txt", not the design's "Covered.bed".
	 */
	private List<String> fileList;
	private String boosting;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuildVersion() {
		return buildVersion;
	}

	public void setBuildVersion(String buildVersion) {
		this.buildVersion = buildVersion;
	}

	public List<String> getFileList() {
		return fileList;
	}

	public void setFileList(List<String> fileList) {
		this.fileList = fileList;
	}

	public String getBoosting() {
		return boosting;
	}

	public void setBoosting(String boosting) {
		this.boosting = boosting;
	}

}
