/*
 * Holds one design as a serializable bean in two parts. The constructor sets the seven identifying
 * fields: name, description, id, species, application type, domain and build versions. The other
 * seven (ordered, category, probe count, creator, creation date, organization and collaboration)
 * start as false or null. Each of those stays that way until its setter is called, so a reader
 * must allow for null in every one of them.
 */
package com.telvizo.earray8.pojo;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Set;

/*
 * This class holds the information of one design, as listed for a user or read with its details.
 */
public class DesignInfo implements Serializable{

	/**
	 * Kept at 1 so that adding fields still lets older serialized copies be read; a change those
	 * copies cannot be read into should raise it.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String description;
	private String designId;
	private String species;
	private String applicationType;
	private String domain;
	/**
	 * Holds the caller's set itself, so later changes to that set show through the getter; the
	 * details test expects {"hg19", "hg38"} for design 2077781.
	 */
	private Set<String> buildVersions;
	/**
	 * Primitive, so an instance that was never given a value reports false, never null.
	 */
	private boolean ordered;
	private String designCategory;
	/**
	 * Boxed, so null means it was never set; the build-version details test expects 12500000 for
	 * design 2077781 on hg38.
	 */
	private Long probesSize;
	private String createdBy;
	private LocalDate createdDate;
	private String organization;
	private String collaboration;

	public DesignInfo(String name, String description, String designId, String species, String applicationType,
			String domain, Set<String> buildVersions) {
		this.name = name;
		this.description = description;
		this.designId = designId;
		this.species = species;
		this.applicationType = applicationType;
		this.domain = domain;
		this.buildVersions = buildVersions;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getDesignId() {
		return designId;
	}

	public String getSpecies() {
		return species;
	}

	public String getApplicationType() {
		return applicationType;
	}

	public String getDomain() {
		return domain;
	}

	public Set<String> getBuildVersions() {
		return buildVersions;
	}

	public boolean isOrdered() {
		return ordered;
	}

	public void setOrdered(boolean ordered) {
		this.ordered = ordered;
	}

	public String getDesignCategory() {
		return designCategory;
	}

	public void setDesignCategory(String designCategory) {
		this.designCategory = designCategory;
	}

	public Long getProbesSize() {
		return probesSize;
	}

	public void setProbesSize(Long probesSize) {
		this.probesSize = probesSize;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public LocalDate getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(LocalDate createdDate) {
		this.createdDate = createdDate;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getCollaboration() {
		return collaboration;
	}

	public void setCollaboration(String collaboration) {
		this.collaboration = collaboration;
	}

}
