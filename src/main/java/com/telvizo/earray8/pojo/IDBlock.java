package com.telvizo.earray8.pojo;

import com.telvizo.earray8.util.Constants;

/**
 * Represents between the chromosome start and stop positions. It also contains
 * name(ID) of the region.
 */
public class IDBlock {
	/**
	 * Held in lowercase so names such as "Chr1" and "chr1" compare equal.
	 */
	private String chr;
	private int chrStart;
	private int chrStop;
	private String strand;
	private String ID;
	private Constants.GeneFinderRegionType type;

	/**
	 * The arguments map in order to chromosome, start, stop, strand, name and region type; chr
	 * must not be null, since it is lowercased at once.
	 */
	public IDBlock(String chr, int chrStart, int chrStop, String strand, String id, Constants.GeneFinderRegionType regionType) {
		this.chr = chr.toLowerCase();
		this.chrStart = chrStart;
		this.chrStop = chrStop;
		this.strand = strand;
		this.ID = id;
		this.type = regionType;
	}

	public String getChr() {
		return chr;
	}

	public String getStrand() {
		return strand;
	}

	public int getChrStart() {
		return chrStart;
	}

	public int getChrStop() {
		return chrStop;
	}

	public String getID() {
		return ID;
	}

	public Constants.GeneFinderRegionType getType() {
		return type;
	}
	
	@Override
	public String toString() {
		return "IDBlock [chr=" + chr + ", chrStart=" + chrStart + ", chrStop=" + chrStop + ", strand=" + strand
				+ ", ID=" + ID + ", type=" + type + "]";
	}
}
