/*
 * Runs the client's design-listing, design-details and user-details calls against the server that
 * StubServerTest starts, and checks the results against that server's shipped data. Listings are
 * compared as id sets across the V1 to V4 overloads, so a filter that is dropped or wrongly
 * applied shows up as an extra or missing id. The failure tests pin the exception type the client
 * raises for each refusal: IllegalAccessException for a build the design lacks,
 * IllegalArgumentException for a design that is unknown or not visible, and SecurityException for
 * a wrong password.
 */
package com.telvizo.earray8.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.telvizo.earray8.pojo.DesignDetails;
import com.telvizo.earray8.pojo.DesignInfo;
import com.telvizo.earray8.pojo.PersonInfo;
import com.telvizo.earray8.util.Constants.SD_APIVERSION;
import com.telvizo.earray8.util.Constants.SD_APPLICATIONTYPE;

class DesignJobsTest extends StubServerTest {

	/**
	 * The designs this user may see: its own designs and those shared with its collaborations;
	 * every unfiltered listing, whatever the API version, must return exactly this set.
	 */
	private static final Set<String> VISIBLE_DESIGNS = Set.of("2077781", "2120291", "652985", "S2086532", "015323");

	/**
	 * Collects the ids into a set, so the order in which designs are listed does not matter, but a
	 * duplicated design would also go unnoticed.
	 */
	private static Set<String> ids(List<DesignInfo> designs) {
		return designs.stream().map(DesignInfo::getDesignId).collect(Collectors.toSet());
	}

	@Test
	void listsDesignsWithV1FilteredByApplicationType() throws Exception {
		// An empty application type filters nothing and returns the whole visible set, while "CGH"
		// narrows it to the single design 652985.
		assertEquals(VISIBLE_DESIGNS, ids(api.getDesignsForUser(USER, PASSWORD, APP, "")));
		List<DesignInfo> cgh = api.getDesignsForUser(USER, PASSWORD, APP, "CGH");
		assertEquals(Set.of("652985"), ids(cgh));
		// get(0) relies on the set check above having found exactly one design.
		assertEquals("CGH", cgh.get(0).getApplicationType());
		assertEquals(LocalDate.of(2019, 6, 20), cgh.get(0).getCreatedDate());
	}

	@Test
	void listsDesignsWithVersionAndTypes() throws Exception {
		assertEquals(VISIBLE_DESIGNS, ids(api.getDesignsForUser(USER, PASSWORD, APP, SD_APIVERSION.V2)));
		// From V3 the application types are passed as an enum set rather than as text.
		assertEquals(Set.of("652985"), ids(api.getDesignsForUser(USER, PASSWORD, APP,
				Set.of(SD_APPLICATIONTYPE.CGH), SD_APIVERSION.V3)));
	}

	/** Its parameters run over 117 bytes, so they are encrypted in several blocks. */
	@Test
	void listsDesignsFilteredByTheServerWithV4() throws Exception {
		// The id filter leaves out 2077781; of the remaining four, only 2120291 and S2086532 pass
		// the TargetEnrichment and species filters, and the nulls leave the category and ordered
		// filters off.
		Set<String> designIds = Set.of("2120291", "652985", "S2086532", "015323");
		Set<SD_APPLICATIONTYPE> types = Set.of(SD_APPLICATIONTYPE.TargetEnrichment);
		assertEquals(Set.of("2120291", "S2086532"), ids(api.getDesignsForUser(USER, PASSWORD, APP, types,
				Set.of("H. sapiens"), null, designIds, null, SD_APIVERSION.V4)));
		// Adding category "Catalog" and ordered "false" drops S2086532, so a design must pass
		// every given filter to be listed.
		assertEquals(Set.of("2120291"), ids(api.getDesignsForUser(USER, PASSWORD, APP, types,
				Set.of("H. sapiens"), Set.of("Catalog"), designIds, "false", SD_APIVERSION.V4)));
	}

	@Test
	void readsBasicDesignDetails() throws Exception {
		DesignDetails details = api.getDesignDetails(USER, PASSWORD, APP, "2077781");
		assertEquals("Exome Plus", details.getDesignInfo().getName());
		assertEquals(Set.of("hg19", "hg38"), details.getDesignInfo().getBuildVersions());
		// The design lists two files but its probe group lists only Report.txt; FileJobsTest
		// relies on this split.
		assertEquals(List.of("Report.txt", "Covered.bed"), details.getFiles());
		assertEquals("PGRID743222", details.getProbeGroupInfos().get(0).getId());
		assertEquals(List.of("Report.txt"), details.getProbeGroupInfos().get(0).getFileList());
		assertEquals(150, details.getReadLength());
		assertEquals(185000, details.getTotalProbes());
		// The call without a version leaves the design type null for this design, while the V2
		// read below fills it with "Bundle".
		assertNull(details.getDesignType());
	}

	@Test
	void readsAdditionalDesignDetailsFromV2() throws Exception {
		DesignDetails details = api.getDesignDetails(USER, PASSWORD, APP, "S2086532", SD_APIVERSION.V2);
		assertEquals("Bundle", details.getDesignType());
		assertFalse(details.isBaseDesign());
		assertEquals(100, details.getReadLength());
		DesignDetails component = details.getComponents().get(0);
		assertEquals("S0001", component.getDesignInfo().getDesignId());
		assertTrue(component.isBaseDesign());
		// The bundle reports 100 but its component reports 0, the int default, so a component does
		// not take over the bundle's read length.
		assertEquals(0, component.getReadLength());
	}

	@Test
	void readsDesignDetailsForABuildVersion() throws Exception {
		DesignDetails details = api.getDesignDetails(USER, PASSWORD, APP, "2077781", "hg38", SD_APIVERSION.V3);
		// The L suffix is needed: an int literal would box to Integer, which never equals the Long
		// that getProbesSize returns.
		assertEquals(12500000L, details.getDesignInfo().getProbesSize());
	}

	@Test
	void refusesUnknownDesignsAndWrongBuildVersions() {
		// Design 2077781 has no mm10 build, and that refusal must surface as
		// IllegalAccessException; an unknown id instead gives IllegalArgumentException.
		assertThrows(IllegalAccessException.class,
				() -> api.getDesignDetails(USER, PASSWORD, APP, "2077781", "mm10", SD_APIVERSION.V4));
		assertThrows(IllegalArgumentException.class,
				() -> api.getDesignDetails(USER, PASSWORD, APP, "9999999", SD_APIVERSION.V2));
		// another user's design, shared with none of this user's collaborations
		assertThrows(IllegalArgumentException.class, () -> api.getDesignDetails(USER, PASSWORD, APP, "3100442"));
	}

	@Test
	void readsUserDetails() throws Exception {
		PersonInfo person = api.getUserDetails(USER, PASSWORD, APP);
		assertEquals(USER, person.getEmail());
		assertEquals("Genomics Lab", person.getOrganizationName());
		assertEquals(List.of("Oncology Panels"), person.getCollaborations());
	}

	@Test
	void refusesWrongPassword() {
		// A wrong password surfaces as SecurityException, unlike the argument and access errors
		// above.
		assertThrows(SecurityException.class, () -> api.getUserDetails(USER, "wrong", APP));
	}

	@Test
	void refusesBlankRequiredFieldBeforeAnyRequest() {
		// Nothing can be reached on port 0, so a connection attempt would fail with a different
		// exception; the test passes only if the blank id is refused before any request is sent.
		SureDesignExternalAPI unreachable = new SureDesignExternalAPI("http://localhost:0/suredesign");
		IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
				() -> unreachable.getDesignDetails(USER, PASSWORD, APP, " ", SD_APIVERSION.V2));
		// The exact message is asserted, so rewording it in the client breaks this test.
		assertEquals("designId is required", e.getMessage());
	}
}
