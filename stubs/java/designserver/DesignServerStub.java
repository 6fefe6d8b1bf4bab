/*
 * Stand-in for the remote design server, for tests and tries on this machine; it is not the real
 * server. It serves the API that SureDesignExternalAPI calls (see ../shared/server-protocol.md):
 * it decrypts each request's parameters with its private key, checks the URL's hash, signs the
 * user in from its data folder's server.json and answers from that folder.
 */
package designserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telvizo.earray8.util.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class DesignServerStub implements HttpHandler, Constants {

	static final String CONTEXT_PATH = "/suredesign";

	private File dataFolder;
	private JSONObject data;
	private RSAPrivateKey privateKey;

	/**
	 * Starts the stand-in: arguments are the port (8180) and the data folder (stubs/data).
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8180;
		File dataFolder = new File(args.length > 1 ? args[1] : "stubs/data");
		start(port, dataFolder);
		System.out.println("Stand-in design server on port " + port + CONTEXT_PATH + ", data in " + dataFolder);
	}

	/**
	 * Starts the stand-in on the given port (0 for a free one) with the given data folder.
	 */
	public static HttpServer start(int port, File dataFolder) throws IOException, GeneralSecurityException, JSONException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext(CONTEXT_PATH, new DesignServerStub(dataFolder));
		server.start();
		return server;
	}

	public DesignServerStub(File dataFolder) throws IOException, GeneralSecurityException, JSONException {
		this.dataFolder = dataFolder;
		this.data = new JSONObject(Files.readString(new File(dataFolder, "server.json").toPath()));
		try (InputStream in = DesignServerStub.class.getResourceAsStream("private.key")) {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(in.readAllBytes());
			this.privateKey = (RSAPrivateKey) KeyFactory.getInstance(ENCRYPTION_ALGORITHM).generatePrivate(keySpec);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String rawPath = exchange.getRequestURI().getRawPath();
			Map<String, String> query = this.split(exchange.getRequestURI().getRawQuery(), false);
			String params = this.decrypt(query.get(ENCODED_PARAMS));
			String firstURL = "http://" + exchange.getRequestHeaders().getFirst("Host") + rawPath + "?" + params
					+ AMPERCENT + APPLICATION + EQUAL_SIGN + query.get(APPLICATION);
			if (!this.hash(firstURL).equals(query.get(HASH_PARAM))) {
				throw new ErrorCode(DATA_INTEGRITY_VOILATION);
			}
			Map<String, String> request = this.split(params, true);
			JSONObject user = this.signIn(request);
			byte[] body = this.answer(rawPath.substring(CONTEXT_PATH.length()), request, user);
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
		} catch (ErrorCode e) {
			this.sendError(exchange, e.code);
		} catch (GeneralSecurityException | DecoderException e) {
			this.sendError(exchange, DATA_INTEGRITY_VOILATION);
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/**
	 * Answers one signed-in request by its path under the context path; null for an unknown path.
	 */
	private byte[] answer(String path, Map<String, String> request, JSONObject user) throws Exception {
		if (path.matches("/api/design/list/v[1-4]\\.htm")) {
			return this.json(this.listDesigns(request, user));
		}
		if (path.matches("/api/design/details/v[1-4]\\.htm")) {
			return this.json(this.findDesign(request, user));
		}
		if (path.matches("/api/design/file/v[12]\\.htm")) {
			JSONObject design = this.findDesign(request, user);
			return this.readFile(this.strings(design.getJSONArray(FILES)), request, design.getString(JSON_DESIGNID));
		}
		if (path.matches("/api/probegroup/file/v[12]\\.htm")) {
			return this.readProbeGroupFile(this.findDesign(request, user), request);
		}
		if (path.equals("/api/system/list/v1.htm")) {
			return this.json(this.data.getJSONArray("systemFiles"));
		}
		if (path.equals("/api/system/file/v1.htm")) {
			JSONArray systemFiles = this.data.getJSONArray("systemFiles");
			List<String> names = new ArrayList<String>();
			for (int i = 0; i < systemFiles.length(); i++) {
				names.add(systemFiles.getJSONObject(i).getString(FILE_NAME));
			}
			return this.readFile(names, request, "system");
		}
		if (path.equals("/api/genefinder/species/list/v1.htm")) {
			return this.json(new JSONObject().put("species", this.data.getJSONArray("species")));
		}
		if (path.equals("/api/genefinder/species/datasources/list/v1.htm")) {
			return this.json(new JSONObject().put("datasources", this.listDataSources(request)));
		}
		if (path.equals("/api/genefinder/target/lookup/v1.htm")) {
			return this.json(new JSONObject().put("targets", this.lookupTargets(request)));
		}
		if (path.equals("/api/user/details/v1.htm")) {
			JSONObject details = new JSONObject(user.toString());
			details.remove(PASSWORD);
			return this.json(details);
		}
		return null;
	}

	private JSONArray listDesigns(Map<String, String> request, JSONObject user) throws JSONException {
		JSONArray designs = this.data.getJSONArray("designs");
		JSONArray list = new JSONArray();
		for (int i = 0; i < designs.length(); i++) {
			JSONObject design = designs.getJSONObject(i);
			if (this.isVisible(design, user) && this.matches(request, TYPES, design.getString(TYPE))
					&& this.matches(request, SPECIES_PARAM, design.getString(SPECIES))
					&& this.matches(request, DESIGN_IDS_PARAM, design.getString(JSON_DESIGNID))
					&& this.matches(request, DESIGN_CATEGORY_PARAM, design.getString(DESIGN_CATEGORY))
					&& this.matches(request, ORDERED_PARAM, String.valueOf(design.getBoolean(ORDERED)))) {
				list.put(design);
			}
		}
		return list;
	}

	/**
	 * The data sources whose codes the requested species lists for the requested build.
	 */
	private JSONArray listDataSources(Map<String, String> request) throws JSONException {
		List<String> codes = new ArrayList<String>();
		JSONArray species = this.data.getJSONArray("species");
		for (int i = 0; i < species.length(); i++) {
			if (!species.getJSONObject(i).getString("name").equals(request.get(SPECIES_PARAM))) {
				continue;
			}
			JSONArray builds = species.getJSONObject(i).getJSONArray("builds");
			for (int j = 0; j < builds.length(); j++) {
				if (builds.getJSONObject(j).getString("name").equals(request.get(BUILD_VERSION))) {
					codes.addAll(this.strings(builds.getJSONObject(j).getJSONArray("datasources")));
				}
			}
		}
		JSONArray dataSources = this.data.getJSONArray("datasources");
		JSONArray list = new JSONArray();
		for (int i = 0; i < dataSources.length(); i++) {
			if (codes.contains(dataSources.getJSONObject(i).getString("dataSourceCode"))) {
				list.put(dataSources.getJSONObject(i));
			}
		}
		return list;
	}

	/**
	 * A hit for each target of the species, build and sources that a requested id names, by its id
	 * or, when synonyms are allowed, by a synonym; with its regions of the requested types.
	 */
	private JSONArray lookupTargets(Map<String, String> request) throws JSONException {
		boolean allowSynonyms = Boolean.parseBoolean(request.get("allow_synonyms"));
		List<String> regionTypes = this.listed(request, "region_types");
		JSONArray targets = this.data.getJSONArray("targets");
		JSONArray hits = new JSONArray();
		for (String id : this.listed(request, "target_ids")) {
			for (int i = 0; i < targets.length(); i++) {
				JSONObject target = targets.getJSONObject(i);
				boolean named = target.getString(ID).equals(id)
						|| allowSynonyms && this.strings(target.getJSONArray("synonyms")).contains(id);
				if (named && target.getString("species").equals(request.get(SPECIES_PARAM))
						&& target.getString("build").equals(request.get(BUILD_VERSION))
						&& this.matches(request, "data_sources", target.getString("source"))) {
					JSONArray regions = new JSONArray();
					JSONArray targetRegions = target.getJSONArray("regions");
					for (int j = 0; j < targetRegions.length(); j++) {
						if (regionTypes.contains(targetRegions.getJSONObject(j).getString("type"))) {
							regions.put(targetRegions.getJSONObject(j));
						}
					}
					hits.put(new JSONObject().put(ID, target.getString(ID)).put("regions", regions));
				}
			}
		}
		return hits;
	}

	/**
	 * The requested design, if the user may see it and it has the requested build version.
	 */
	private JSONObject findDesign(Map<String, String> request, JSONObject user) throws JSONException, ErrorCode {
		JSONArray designs = this.data.getJSONArray("designs");
		for (int i = 0; i < designs.length(); i++) {
			JSONObject design = designs.getJSONObject(i);
			if (design.getString(JSON_DESIGNID).equals(request.get(DESIGN_ID)) && this.isVisible(design, user)) {
				String buildVersion = request.get(BUILD_VERSION);
				if (buildVersion != null && !this.strings(design.getJSONArray(BUILDVERSION)).contains(buildVersion)) {
					throw new ErrorCode(INVALID_BUILDVERSION);
				}
				return design;
			}
		}
		throw new ErrorCode(DESIGN_WITH_AMADID_NOT_EXISTS);
	}

	private byte[] readProbeGroupFile(JSONObject design, Map<String, String> request) throws JSONException, IOException, ErrorCode {
		JSONArray probeGroups = design.getJSONArray(PROBEGROUPS);
		for (int i = 0; i < probeGroups.length(); i++) {
			JSONObject probeGroup = probeGroups.getJSONObject(i);
			if (probeGroup.getString(ID).equals(request.get(PROBEGROUP_ID))) {
				return this.readFile(this.strings(probeGroup.getJSONArray(FILES)), request,
						design.getString(JSON_DESIGNID) + "/" + probeGroup.getString(ID));
			}
		}
		throw new ErrorCode(REQUESTED_FILE_NOT_FOUND);
	}

	/**
	 * The requested file of files/{folder}, if it is among the listed names and there.
	 */
	private byte[] readFile(List<String> listed, Map<String, String> request, String folder) throws IOException, ErrorCode {
		String name = request.get(DOWNLOAD_FILE);
		File file = new File(this.dataFolder, "files/" + folder + "/" + name);
		if (!listed.contains(name) || !file.isFile()) {
			throw new ErrorCode(REQUESTED_FILE_NOT_FOUND);
		}
		return Files.readAllBytes(file.toPath());
	}

	private boolean isVisible(JSONObject design, JSONObject user) throws JSONException {
		return design.getString(CREATED_BY).equals(user.getString(JSON_USER_NAME))
				|| this.strings(user.getJSONArray(JSON_COLLABORATIONS)).contains(design.optString(JSON_COLLABORATION));
	}

	/**
	 * True when the request leaves the parameter out, or lists the value among its comma-separated values.
	 */
	private boolean matches(Map<String, String> request, String parameter, String value) {
		List<String> values = this.listed(request, parameter);
		return values.isEmpty() || values.contains(value);
	}

	private List<String> listed(Map<String, String> request, String parameter) {
		String value = request.get(parameter);
		return value == null || value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split(COMMA));
	}

	private List<String> strings(JSONArray array) throws JSONException {
		List<String> strings = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			strings.add(array.getString(i));
		}
		return strings;
	}

	private JSONObject signIn(Map<String, String> request) throws JSONException, ErrorCode {
		JSONArray users = this.data.getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			JSONObject user = users.getJSONObject(i);
			if (user.getString(JSON_USER_NAME).equals(request.get(USERNAME))
					&& user.getString(PASSWORD).equals(request.get(PASSWORD))) {
				return user;
			}
		}
		throw new ErrorCode(AUTHENTICATION_FAILED);
	}

	/**
	 * Hex-decodes the parameters and decrypts them a key-size block at a time.
	 */
	private String decrypt(String encryptedParams) throws GeneralSecurityException, DecoderException, IOException {
		byte[] bytes = Hex.decodeHex(encryptedParams);
		int blockSize = this.privateKey.getModulus().bitLength() / 8;
		Cipher cipher = Cipher.getInstance(TRANSFORM);
		cipher.init(Cipher.DECRYPT_MODE, this.privateKey);
		ByteArrayOutputStream params = new ByteArrayOutputStream();
		for (int i = 0; i < bytes.length; i += blockSize) {
			params.write(cipher.doFinal(bytes, i, Math.min(blockSize, bytes.length - i)));
		}
		return params.toString(ENCODING);
	}

	private String hash(String url) throws GeneralSecurityException, IOException {
		Mac mac = Mac.getInstance(HASH);
		mac.init(new SecretKeySpec(url.getBytes(ENCODING), HASH));
		return Hex.encodeHexString(mac.doFinal(url.getBytes(ENCODING)));
	}

	/**
	 * Splits name=value pairs joined by &amp;, URL-decoding the values if asked.
	 */
	private Map<String, String> split(String text, boolean decode) throws IOException {
		Map<String, String> pairs = new LinkedHashMap<String, String>();
		for (String pair : text.split(AMPERCENT)) {
			int equalSign = pair.indexOf(EQUAL_SIGN);
			String value = pair.substring(equalSign + 1);
			pairs.put(pair.substring(0, equalSign), decode ? URLDecoder.decode(value, ENCODING) : value);
		}
		return pairs;
	}

	private byte[] json(Object json) throws IOException {
		return json.toString().getBytes(ENCODING);
	}

	private void sendError(HttpExchange exchange, int code) throws IOException {
		exchange.getResponseHeaders().set(SUREDESIGN_ERROR_CODE, String.valueOf(code));
		exchange.sendResponseHeaders(400, -1);
	}

	/**
	 * An error answered with HTTP 400 and its code in the SureDesignErrorCode header.
	 */
	static class ErrorCode extends Exception {

		private static final long serialVersionUID = 1L;

		final int code;

		ErrorCode(int code) {
			this.code = code;
		}
	}
}
