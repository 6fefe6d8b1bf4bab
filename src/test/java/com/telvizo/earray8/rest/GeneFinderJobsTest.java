/*
 * Checks the client's gene-lookup calls against the server from StubServerTest: the species map,
 * the data sources for one species and build, and target lookups. A lookup returns a hit only for
 * a target whose id, or one of its synonyms when synonyms are allowed, equals a requested id. Each
 * hit keeps only the regions of the asked types, in their stored order. The last test calls
 * GeneFinderRegionType.fromValue directly and needs no server.
 */
package com.telvizo.earray8.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.telvizo.earray8.pojo.DataSourceInfo;
import com.telvizo.earray8.pojo.HitInfo;
import com.telvizo.earray8.pojo.IDBlock;
import com.telvizo.earray8.util.Constants.GeneFinderRegionType;

class GeneFinderJobsTest extends StubServerTest {

	/**
	 * Fixes the species to H. sapiens and the build to hg19, and passes an empty source set, which
	 * puts no limit on the data sources.
	 */
	private static List<HitInfo> lookup(String id, Set<GeneFinderRegionType> types, boolean allowSynonyms) throws Exception {
		return api.lookupTargets(USER, PASSWORD, APP, Set.of(id), "H. sapiens", "hg19", types, Set.of(), allowSynonyms);
	}

	@Test
	void listsSpeciesWithTheirBuildsAndSources() throws Exception {
		// A nested map from species name to build name to data-source codes; a size of 2 means the
		// data holds exactly two species.
		Map<String, Map<String, Set<String>>> species = api.getGeneFinderSpecies(USER, PASSWORD, APP);
		assertEquals(Map.of("mm10", Set.of("RefSeq")), species.get("M. musculus"));
		assertEquals(Set.of("RefSeq", "Ensembl", "GENCODE"), species.get("H. sapiens").get("hg38"));
		assertEquals(2, species.size());
	}

	@Test
	void listsDataSourcesOfSpeciesAndBuild() throws Exception {
		List<DataSourceInfo> sources = api.getGeneFinderDataSourcesForSpecies(USER, PASSWORD, APP, "H. sapiens", "hg19");
		// The sources come back in the order of the server's data-source table, keeping only the
		// codes that the species lists for hg19.
		assertEquals(List.of("RefSeq", "Ensembl"),
				sources.stream().map(DataSourceInfo::getDataSourceCode).collect(Collectors.toList()));
		assertEquals("NCBI RefSeq", sources.get(0).getDataSourceName());
		assertEquals("109", sources.get(0).getDataSourceVersion());
	}

	@Test
	void looksUpTargetsFromTheAskedSources() throws Exception {
		List<HitInfo> hits = api.lookupTargets(USER, PASSWORD, APP, Set.of("BRCA1", "TP53"), "H. sapiens", "hg19",
				EnumSet.allOf(GeneFinderRegionType.class), Set.of("RefSeq"), false);
		// TP53 gives no hit when only RefSeq is asked for, so an id without a match adds nothing
		// to the list rather than an empty hit.
		assertEquals(1, hits.size());
		assertEquals("BRCA1", hits.get(0).getId());
		List<IDBlock> regions = hits.get(0).getIntrons();
		assertEquals(4, regions.size());
		// Index 3 relies on the regions keeping their stored order, with the genomic region last
		// of the four.
		IDBlock genomic = regions.get(3);
		assertEquals(GeneFinderRegionType.GENOMIC, genomic.getType());
		assertEquals("chr17", genomic.getChr());
		assertEquals(41196312, genomic.getChrStart());
		assertEquals(41277500, genomic.getChrStop());
		assertEquals("-", genomic.getStrand());
		assertEquals("BRCA1", genomic.getID());
	}

	@Test
	void matchesSynonymsOnlyWhenAllowed() throws Exception {
		Set<GeneFinderRegionType> exons = EnumSet.of(GeneFinderRegionType.EXON);
		// HER2 is only a synonym, so it finds nothing until synonyms are allowed, and the hit then
		// carries the target's own id, ERBB2, not the requested text.
		assertTrue(lookup("HER2", exons, false).isEmpty());
		List<HitInfo> hits = lookup("HER2", exons, true);
		assertEquals("ERBB2", hits.get(0).getId());
	}

	@Test
	void keepsOnlyRegionsOfTheAskedTypes() throws Exception {
		List<IDBlock> regions = lookup("ERBB2", EnumSet.of(GeneFinderRegionType.EXON, GeneFinderRegionType.GENOMIC), false)
				.get(0).getIntrons();
		// The types come back in the target's stored order, not in the order of the asked set.
		assertEquals(List.of(GeneFinderRegionType.EXON, GeneFinderRegionType.GENOMIC),
				regions.stream().map(IDBlock::getType).collect(Collectors.toList()));
	}

	@Test
	void refusesUnknownRegionTypeText() {
		// Lower-case "exon" is refused, so the text is not matched without regard to case.
		assertThrows(IllegalArgumentException.class, () -> GeneFinderRegionType.fromValue("exon"));
	}
}
