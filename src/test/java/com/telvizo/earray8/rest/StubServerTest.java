package com.telvizo.earray8.rest;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import com.sun.net.httpserver.HttpServer;

import designserver.DesignServerStub;

/**
 * Starts the stand-in design server of stubs/ on a free port, with its shipped data, and points the
 * client at it.
 */
abstract class StubServerTest {

	static final String USER = "test.user@mail.example";
	/**
	 * Must match this user's entry in stubs/data/server.json, or every test fails at sign-in.
	 */
	static final String PASSWORD = "<password>";
	static final String APP = "SureCall";

	static HttpServer server;
	static SureDesignExternalAPI api;

	@BeforeAll
	static void startServer() throws Exception {
		// Port 0 takes a free port; the client URL uses the port actually bound.
		server = DesignServerStub.start(0, new File("stubs/data"));
		api = new SureDesignExternalAPI("http://localhost:" + server.getAddress().getPort() + "/suredesign");
	}

	@AfterAll
	static void stopServer() {
		// A delay of 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}
}
