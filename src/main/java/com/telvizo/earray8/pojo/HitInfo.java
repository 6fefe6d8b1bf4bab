package com.telvizo.earray8.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Refers to the database entity details of GeneFinder hit. Also this contains
 * of those features which present inside the hit and satisfying the
 * filter/request parameters.
 */
public class HitInfo {
	/**
	 * Each block keeps its own region type, so one hit can mix several kinds of region.
	 */
	String id;
	/**
	 * Starts as an empty list so addRegion and addRegions work without an earlier setRegions call.
	 */
	List<IDBlock> regions = new ArrayList<IDBlock>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Returns every stored block, whatever its type, and hands out the live list, so edits made
	 * through it change this hit.
	 */
	public List<IDBlock> getIntrons() {
		return regions;
	}

	/**
	 * Replaces the whole list with the caller's own list; later adds go into that list.
	 */
	public void setRegions(List<IDBlock> regions) {
		this.regions = regions;
	}
	
	public void addRegions(List<IDBlock> regions) {
		this.regions.addAll(regions);
	}

	public void addRegion(IDBlock region) {
		this.regions.add(region);
	}
	
	@Override
	public String toString() {
		return "HitInfo [id=" + id + ", regions=" + regions + "]";
	}
}
