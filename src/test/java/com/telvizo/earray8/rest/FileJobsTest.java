/*
 * Checks the client's file calls against the server from StubServerTest: the system file list, and
 * downloads of system, design and probe-group files, each compared byte for byte with its copy
 * under stubs/data/files. A name is served only if it is listed for that system, design or probe
 * group. That is why the refusal test asks for the design's own file through its probe group.
 */
package com.telvizo.earray8.rest;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.telvizo.earray8.pojo.FileInfo;

class FileJobsTest extends StubServerTest {

	/**
	 * Reads the expected bytes from stubs/data/files/<path> and closes the downloaded stream even
	 * when the comparison fails; try (in) works because the parameter is effectively final.
	 */
	private static void assertFile(String path, InputStream in) throws IOException {
		try (in) {
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files", path)), in.readAllBytes());
		}
	}

	@Test
	void listsSystemFiles() throws Exception {
		List<FileInfo> files = api.getSystemFiles(USER, PASSWORD, APP);
		// Compared as a List, so the order of the listing matters here as well as the names.
		assertEquals(List.of("Adapters.fasta", "ReleaseNotes.txt"),
				files.stream().map(FileInfo::getFileName).collect(Collectors.toList()));
		// Index 0 is Adapters.fasta, as the ordered check above has already shown.
		assertEquals("SYS-1", files.get(0).getId());
		assertEquals("FASTA", files.get(0).getFileType());
	}

	@Test
	void downloadsSystemFile() throws Exception {
		assertFile("system/Adapters.fasta", api.downloadSystemFile(USER, PASSWORD, APP, "Adapters.fasta"));
	}

	@Test
	void downloadsDesignFile() throws Exception {
		assertFile("2077781/Covered.bed", api.downloadDesignFile(USER, PASSWORD, APP, "2077781", "Covered.bed"));
		// The same download succeeds with build hg38 but is refused for mm10, a build the design
		// does not have, before any file is read.
		assertFile("2077781/Report.txt", api.downloadDesignFile(USER, PASSWORD, APP, "2077781", "Report.txt", "hg38"));
		assertThrows(IllegalAccessException.class,
				() -> api.downloadDesignFile(USER, PASSWORD, APP, "2077781", "Report.txt", "mm10"));
	}

	@SuppressWarnings("deprecation")
	@Test
	void downloadsProbeGroupFile() throws Exception {
		// The calls with and without a build must return the same bytes, because both read the
		// group's single copy of the file.
		assertFile("2077781/PGRID743222/Report.txt",
				api.downloadProbeGroupFile(USER, PASSWORD, APP, "2077781", "PGRID743222", "Report.txt"));
		assertFile("2077781/PGRID743222/Report.txt",
				api.downloadProbeGroupFile(USER, PASSWORD, APP, "2077781", "PGRID743222", "Report.txt", "hg19"));
	}

	@Test
	void refusesFilesThatAreNotListed() {
		// Covered.bed is the design's file, not the probe group's
		assertThrows(FileNotFoundException.class,
				() -> api.downloadProbeGroupFile(USER, PASSWORD, APP, "2077781", "PGRID743222", "Covered.bed", "hg19"));
	}
}
