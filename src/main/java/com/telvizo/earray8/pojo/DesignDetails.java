/*
 * Holds the details of one design: its info, a list of file names, probe group info, platform,
 * read length, type, probe count and cleavage method. Components nest further instances, so a
 * design can be built from others. There is no logic, and setters store values as given.
 */
package com.telvizo.earray8.pojo;

import java.io.Serializable;
import java.util.List;

/*
 * This class is used to build Design Details.(Design info + Focus Region Bed files + Probe Group Info)
 */
public class DesignDetails implements Serializable{

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private DesignInfo designInfo;
	private List<String> files;
	private List<ProbeGroupInfo> probeGroupInfos;
	private String platform;
	/**
	 * Primitive fields read 0 or false until set, so unset and zero look the same.
	 */
	private int readLength;

	private String designType;
	private boolean isBaseDesign;	
	/**
	 * Being the same type, nested components are serialized along with their parent.
	 */
	private List<DesignDetails> components;	
	private long totalProbes;
	private String cleavageMethod;

	public DesignInfo getDesignInfo() {
		return designInfo;
	}

	public void setDesignInfo(DesignInfo designInfo) {
		this.designInfo = designInfo;
	}

	public List<String> getFiles() {
		return files;
	}

	/**
	 * The list is kept by reference, so later changes by the caller show through here.
	 */
	public void setFiles(List<String> files) {
		this.files = files;
	}

	public List<ProbeGroupInfo> getProbeGroupInfos() {
		return probeGroupInfos;
	}

	public void setProbeGroupInfos(List<ProbeGroupInfo> probeGroupInfos) {
		this.probeGroupInfos = probeGroupInfos;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public int getReadLength() {
		return readLength;
	}

	public void setReadLength(int readLength) {
		this.readLength = readLength;
	}

	public String getDesignType() {
		return designType;
	}

	public void setDesignType(String designType) {
		this.designType = designType;
	}

	public boolean isBaseDesign() {
		return isBaseDesign;
	}

	/**
	 * Under JavaBeans naming, this setter maps to a property called isBaseDesign, while the getter
	 * maps to baseDesign.
	 */
	public void setIsBaseDesign(boolean isBaseLibrary) {
		this.isBaseDesign = isBaseLibrary;
	}

	public List<DesignDetails> getComponents() {
		return components;
	}

	public void setComponents(List<DesignDetails> components) {
		this.components = components;
	}

	public long getTotalProbes() {
		return totalProbes;
	}
	
	public void setTotalProbes(long totalProbes) {
		this.totalProbes = totalProbes;
	}
	

	public String getCleavageMethod() {
		return cleavageMethod;
	}

	public void setCleavageMethod(String cleavageMethod) {
		this.cleavageMethod = cleavageMethod;
	}



}
