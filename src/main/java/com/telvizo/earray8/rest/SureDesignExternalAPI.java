/*
 * Client for a remote design server's HTTP API that lists designs, reads design, user and
 * gene-finder details, and downloads design, probe-group and system files. Each request method
 * checks its arguments, URL-encodes the credentials and a millisecond timestamp into an
 * insertion-ordered map with the application name added last, and passes it to
 * callSureDesignExternalAPI. That method HMAC-hashes the full URL, RSA-encrypts the query string
 * without the application, and sends a request whose only parameters are enc_params, application
 * and hash. callAPI turns HTTP 400 and 500 replies into exceptions through
 * interpreteErrorResponse. Download methods return the body stream unread, while the other methods
 * read it with readStream and parse it with Jettison into the pojo types.
 */
package com.telvizo.earray8.rest;

import com.telvizo.earray8.pojo.DataSourceInfo;
import com.telvizo.earray8.pojo.DesignDetails;
import com.telvizo.earray8.pojo.DesignInfo;
import com.telvizo.earray8.pojo.FileInfo;
import com.telvizo.earray8.pojo.HitInfo;
import com.telvizo.earray8.pojo.IDBlock;
import com.telvizo.earray8.pojo.PersonInfo;
import com.telvizo.earray8.pojo.ProbeGroupInfo;
import com.telvizo.earray8.util.Constants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * This class provides methods to get the project details, MetaInformation of probe groups,
 * file list and file downloads from suredesign application to other applications   
 * 
 *
 */
public class SureDesignExternalAPI implements Constants {

	/**
	 * Query parameter names used by the gene-finder calls. lookupTargets and
	 * getGeneFinderDataSourcesForSpecies put them into the map before it is encrypted, so each
	 * must match the name the server reads from the decrypted query string.
	 */
	static final String GF_PARAM_TARGET_IDS = "target_ids";
	static final String GF_PARAM_SPECIES = "species";
	static final String GF_PARAM_DATASOURCES = "data_sources";
	static final String GF_PARAM_REGION_TYPES = "region_types";
	static final String GF_PARAM_ALLOW_SYNONYMS = "allow_synonyms";
	
	/**
	 * Prefix for every endpoint. Each call appends a path that begins with '/', so a base ending
	 * in '/' gives a double slash. It is set once in the constructor and never changed, so one
	 * instance always talks to one server.
	 */
	private String _baseURL;
	/**
	 * Classpath resource name of the X.509-encoded RSA public key. encrypt looks it up as '/' plus
	 * this name on every request, so a null, blank or missing name makes every call fail with
	 * IllegalArgumentException before anything is sent.
	 */
	private String _publicKeyFileName = "public.key";

	/**
	 * Constructor with base url
	 * 
	 * @param baseURL Web context path to the suredesign application
	 *  
	 */
	public SureDesignExternalAPI(String baseURL) {
		// Delegates with the same default key name the field starts with, so both constructors
		// leave the object in the same kind of state.
		this(baseURL, "public.key");
	}

	/**
	 * Constructor with base url
	 * 
	 * @param baseURL Web context path to the suredesign application
	 *  
	 *  @param publicKeyFileName classpath file name of the public key used to encrypt the request parameters
	 */
	public SureDesignExternalAPI(String baseURL, String publicKeyFileName) {
		// Neither value is validated here. A bad base URL shows up only when getConnection runs,
		// and a missing key file shows up only when encrypt runs on the first request.
		this._baseURL = baseURL;
		this._publicKeyFileName = publicKeyFileName;
	}

	/**
	 * This method gets the list of design IDs
	 * 
	 * @param userName
	 * @param password
	 * @param invokationApplicationName Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc. 
	 *
	 * 
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 * @deprecated Please use {@link SureDesignExternalAPI#getDesignsForUser(String, String, String, SD_APIVERSION)}
	 * 
	 */
	public List<DesignInfo> getDesignsForUser(String userName, String password,
			String invokationApplicationName, String applicationType)
					throws IOException, IllegalAccessException, JSONException {
		
		// Rejects a blank user name, password or application before any encoding or network work,
		// in that order, so the first blank value decides the message.
		checkCommonRequiredFileds(userName, password,invokationApplicationName);		


		// URLEncoder output never contains '&' or '=', which keeps the cut at the last '&' in
		// callSureDesignExternalAPI on a parameter boundary. For example 'a&b' becomes 'a%26b' and
		// a space becomes '+'.
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		// The current time in milliseconds, sent as ts. If the server replies with its expiry
		// code, interpreteErrorResponse reports it as an IllegalAccessException with a timeout
		// message.
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		// LinkedHashMap keeps insertion order, and createURL follows it. application has to be
		// added last because callSureDesignExternalAPI leaves the final parameter out of the
		// encrypted part.
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("application", invokationApplicationName);

		String urlWithoutParameters = this._baseURL
				+ "/api/design/list/v1.htm";
		// Returns the raw body stream. getDesignInfoList reads it to the end and closes it through
		// readStream.
		InputStream in = this.callSureDesignExternalAPI( invokationApplicationName,
				parameterMap, urlWithoutParameters);
		
		Set<SD_APPLICATIONTYPE> applicationtypes = new HashSet<SD_APPLICATIONTYPE>();
		// A null or empty type leaves the set empty, and getDesignInfoList then keeps every
		// design. Otherwise only designs whose Type maps to this one enum value are kept. The
		// filtering happens on the client, after the full list has been fetched.
		if(applicationType != null && !applicationType.equals("")){
			applicationtypes.add(SD_APPLICATIONTYPE.getName(applicationType));
		}
	    return this.getDesignInfoList(in,applicationtypes);
	}

	

	/**
	 * This method gets the design details
	 * 
	 * @param userName
	 * @param password
	 * @param applicationType Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @param designId id to the design for which the detais are to be retrieved
	 *  
	 * 
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 * @deprecated Please use {@link SureDesignExternalAPI#getDesignDetails(String, String, String, String, SD_APIVERSION)}
	 * 
	 */
	public DesignDetails getDesignDetails(String userName, String password,
			String applicationType, String designId) throws IOException,
			IllegalAccessException, JSONException {
		
		// Checks run in this order and the first blank value decides the message. Nothing is sent
		// to the server until all four have passed.
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(applicationType)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		// The design id is encoded like the credentials, so it travels inside the encrypted
		// parameters and not in clear.
		String _amadid = this.encode(designId);
		
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		// Added last, as callSureDesignExternalAPI requires, so the design id and the other fields
		// before it end up in enc_params.
		parameterMap.put("application",applicationType);

		String urlWithoutParams = this._baseURL
				+ "/api/design/details/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(applicationType,parameterMap,
				urlWithoutParams);
		
		// Passing false skips getAdditionalDetails. The result of this older endpoint therefore
		// never has components, a base-design flag or a design type set.
		return this.getDesignDetails(in, applicationType, false);
	}
	
	/**
	 * Hashes and encrypts the given parameters (all but the last one) and calls
	 * the API url with the encrypted parameters, the application and the hash
	 * 
	 * @param invokationApplicationName
	 * @param parameterMap
	 * @param urlWithoutParameters
	 * 
	 * @throws IOException
	 * @throws IllegalAccessException
	 */
	private InputStream callSureDesignExternalAPI(String invokationApplicationName, 
			Map<String, String> parameterMap,
			String urlWithoutParameters) throws IOException,
			IllegalAccessException {
		// Builds the plain URL first; it is used only to derive params and the hash. For example,
		// base B with userName=u, password=p, ts=1, application=A gives
		// 'B?userName=u&password=p&ts=1&application=A'.
		String _url = this.createURL(urlWithoutParameters, parameterMap);
		// Takes everything between '?' and the last '&', which drops the final parameter.
		// Continuing the example, params is 'userName=u&password=p&ts=1'. With fewer than two
		// parameters there is no '&', and substring throws StringIndexOutOfBoundsException. Every
		// caller here passes at least four.
		String params = _url.substring(_url.indexOf("?") + 1, _url
				.lastIndexOf("&"));
		// The hash covers the whole first URL, including the base and application, not just
		// params. getHash keys HMAC-SHA1 with that same string, so any change to the URL changes
		// the 40-character value.
		String hash = this.getHash(_url);
		// Only the fields before application are encrypted. Their order inside params comes from
		// the caller's insertion order.
		String encryptParams = this.encrypt(params);

		// Empties and reuses the caller's map. No caller reads the map afterwards, and from here
		// on the original fields survive only inside enc_params and the hash.
		parameterMap.clear();
		parameterMap.put("enc_params", encryptParams);
		parameterMap.put("application", invokationApplicationName);
		parameterMap.put("hash", hash);

		// The second URL carries exactly three parameters in this order: enc_params as hex,
		// application, and the hex hash.
		String url = this.createURL(urlWithoutParameters, parameterMap);
		// Prints the full outgoing request URL to standard output on every call.
		System.out.println(url);
		// Can return null when the URL does not open an HttpURLConnection, because callAPI only
		// fetches the stream for HTTP connections.
		InputStream in = this.callAPI(url);
		return in;
	}
	


	/**
	 * This method gets the list of system files
	 * 
	 * @param userName
	 * @param password
	 * @param application Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public List<FileInfo> getSystemFiles(String userName, String password,
			String application) throws IOException,
			IllegalAccessException, JSONException {
		
		// Validates the three common fields; there is no design id or file name for this listing.
		checkCommonRequiredFileds(userName, password, application);
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("application", application);

		String urlWithoutParams = this._baseURL
				+ "/api/system/list/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(application,
				parameterMap, urlWithoutParams);
		
		// getFileInfo reads the body as a JSON array and closes the stream. A blank body gives an
		// empty list.
		return this.getFileInfo(in);
	}
	

	/**
	 * Method for downloading design files 
	 * 
	 * @param userName
	 * @param password
	 * @param application Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @param designId
	 * @param fileName name of the file to download
	 *
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @deprecated Please use the {@link SureDesignExternalAPI#downloadDesignFile(String, String, String, String, String, String)} method
	 */
	public InputStream downloadDesignFile(String userName, String password,
			String application, String designId, String fileName)
			throws IOException, IllegalAccessException {
		

		// Each blank argument is reported in this order, so with several blanks the user-name
		// message wins.
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(application)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		if(isBlank(fileName)){
			throw new IllegalArgumentException("file name is required");
		}
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		String _amadid = this.encode(designId);
		// The file name is URL-encoded like the other fields, so a name with spaces or '&' does
		// not break the split into parameters.
		String _fileName = this.encode(fileName);

		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		// Placed before application so the requested file name is part of the encrypted
		// parameters.
		parameterMap.put("downloadfile", _fileName);
		parameterMap.put("application", application);

		String urlWithoutParams = this._baseURL
				+ "/api/design/file/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(application,
				parameterMap, urlWithoutParams);
		
		// The body is returned unread and still open. The caller must read and close it, as main
		// does through saveFile. A missing file on the server surfaces as FileNotFoundException
		// from interpreteErrorResponse.
		return in;
	}
	
	/**
	 * Same request as the five-argument download, but it also requires a build version and calls
	 * the v2 file endpoint. A server reply of a missing or mismatched build version surfaces as
	 * IllegalAccessException.
	 */
	public InputStream downloadDesignFile(String userName, String password,
			String application, String designId, String fileName, String buildVersion)
			throws IOException, IllegalAccessException {

		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(application)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		if(isBlank(fileName)){
			throw new IllegalArgumentException("file name is required");
		}
		// The extra check happens before any encoding, so a blank build version never reaches the
		// server.
		if(isBlank(buildVersion)){
			throw new IllegalArgumentException("Build version is required");
		}
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		String _amadid = this.encode(designId);
		String _fileName = this.encode(fileName);
		String _buildVersion = this.encode(buildVersion);

		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		parameterMap.put("downloadfile", _fileName);
		// Inserted before application, so the build version is encrypted together with the design
		// and file fields.
		parameterMap.put("buildVersion", _buildVersion);
		parameterMap.put("application", application);

		String urlWithoutParams = this._baseURL
				+ "/api/design/file/v2.htm";
		InputStream in = this.callSureDesignExternalAPI(application,
				parameterMap, urlWithoutParams);
		
		return in;
	}

	
	/**
	 * Method for downloading probegroup files 
	 * 
	 * @param userName
	 * @param password
	 * @param application Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @param designId
	 * @param probeGroupId
	 * @param fileName
	 * @deprecated Please use one of {@link SureDesignExternalAPI#downloadProbeGroupFile(String, String, String, String, String, String, String)} or {@link SureDesignExternalAPI#downloadSystemFile(String, String, String, String)} method
	 */
	@Deprecated
	public InputStream downloadProbeGroupFile(String userName, String password,
			String application, String designId, String probeGroupId,String fileName)
					throws IOException, IllegalAccessException {
		
		// The order of checks decides which message is thrown when several arguments are blank;
		// fileName is checked before probeGroupId.
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(application)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		if(isBlank(fileName)){
			throw new IllegalArgumentException("file name is required");
		}
		if(isBlank(probeGroupId)){
			throw new IllegalArgumentException("probeGroupId is required");
		}
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		String _amadid = this.encode(designId);
		String _fileName = this.encode(fileName);
		// The probe group id is encoded and added to the encrypted parameters like the design id.
		String _pgId = this.encode(probeGroupId);

		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		parameterMap.put("downloadfile", _fileName);
		parameterMap.put("probeGroupId", _pgId);
		parameterMap.put("application", application);
	
	
		// The v1 probe-group endpoint takes no build version; the v2 overload below adds one.
		String urlWithoutParams = this._baseURL + "/api/probegroup/file/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(application,
				parameterMap, urlWithoutParams);
		
		return in;
	}

	
	/**
	 * Probe-group download against the v2 endpoint with a required build version. Everything else
	 * matches the six-argument overload, and the body stream is returned open for the caller to
	 * read and close.
	 */
	public InputStream downloadProbeGroupFile(String userName, String password,
			String application, String designId, String probeGroupId,String fileName, String buildVersion)
					throws IOException, IllegalAccessException {
		
		
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(application)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		if(isBlank(fileName)){
			throw new IllegalArgumentException("file name is required");
		}
		if(isBlank(probeGroupId)){
			throw new IllegalArgumentException("probeGroupId is required");
		}
		// This is the last validation, so a blank build version is reported only when every other
		// argument is present.
		if(isBlank(buildVersion)){
			throw new IllegalArgumentException("buildversion is required");
		}
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		String _amadid = this.encode(designId);
		String _fileName = this.encode(fileName);
		String _pgId = this.encode(probeGroupId);
		String _buildVersion = this.encode(buildVersion);

		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		parameterMap.put("downloadfile", _fileName);
		parameterMap.put("probeGroupId", _pgId);
		// Kept ahead of application so it falls inside the encrypted part of the request.
		parameterMap.put("buildVersion", _buildVersion);
		parameterMap.put("application", application);
	
	
		String urlWithoutParams = this._baseURL + "/api/probegroup/file/v2.htm";
		InputStream in = this.callSureDesignExternalAPI(application,
				parameterMap, urlWithoutParams);
		
		// response code will be taken care inside callSureDesignExternalAPI method
		return in;
	}
	
	
	
	/**
	 * Method for downloading system files 
	 * 
	 * @param userName
	 * @param password
	 * @param application  Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @param fileName
	 * 
	 * @throws IOException
	 * @throws IllegalAccessException
	 */
	public InputStream downloadSystemFile(String userName, String password,
			String application, String fileName)
					throws IOException, IllegalAccessException {
		// No design id is needed; system files are addressed by file name alone.
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(application)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(fileName)){
			throw new IllegalArgumentException("file name is required");
		}
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));

		String _fileName = this.encode(fileName);

		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("downloadfile", _fileName);
		parameterMap.put("application",application);

		// Same request flow as the design downloads, so server error codes map to the same
		// exceptions.
		String urlWithoutParams = this._baseURL + "/api/system/file/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(application,
				parameterMap, urlWithoutParams);
		
		return in;
	}
	


	/**
	 * The method opens a connection to the given URL string
	 * 
	 * @param url
	 * @throws IOException
	 */
	private URLConnection getConnection(String url) throws IOException {
		// Starts as null only so the try block can assign it; it is either a connection or an
		// exception is thrown.
		URLConnection urlConnection = null;
		try {
			// openConnection does not contact the server yet; a malformed URL raises
			// MalformedURLException, an IOException, which is wrapped below.
			urlConnection = new URL(url).openConnection();
		} catch (IOException e) {
			// Rethrows with a fixed message and the original cause attached, so callers see one
			// connection error whatever the underlying reason.
			throw new IOException("Unable to connect to suredesign application.", e);
		}
		
		return urlConnection;
	}

	/**
	 * The method opens a connection to the given URL string and tries to
	 * fetch the InputStream from connection
	 * 
	 * @param url
	 * @throws IOException
	 * @throws IllegalAccessException 
	 */
	private InputStream callAPI(String url) throws IOException, IllegalAccessException {
		URLConnection connection = this.getConnection(url);
		// Connects explicitly before asking for the status code, so network failures appear here
		// as IOException.
		connection.connect();
		InputStream in = null;
		
		// For any other URLConnection type the method skips the status checks and returns null.
		if(connection instanceof HttpURLConnection){
			HttpURLConnection httpConnection = (HttpURLConnection)connection;
			int code = httpConnection.getResponseCode();
			// Only 400 and 500 are inspected. Other status codes fall through to getInputStream,
			// which in HttpURLConnection throws IOException for statuses of 400 and above.
			if (code == HttpURLConnection.HTTP_BAD_REQUEST || code == HttpURLConnection.HTTP_INTERNAL_ERROR){
				String sureDesignErrorCode = httpConnection.getHeaderField("SureDesignErrorCode");
				// A 400 or 500 without the numeric error header becomes an IllegalAccessException
				// with the raw code, for example 'Server return response code :500'.
				if(isBlank(sureDesignErrorCode)){
					throw new IllegalAccessException("Server return response code :" + code);
				} else {
					// A non-numeric header value throws NumberFormatException here. A code that
					// interpreteErrorResponse does not recognise returns normally, and
					// getInputStream then throws IOException for the error status.
					this.interpreteErrorResponse(Integer.parseInt(sureDesignErrorCode));
				}
			}
			in = connection.getInputStream();
		}
		return in;
	}

	/**
	 * The method encodes the given value using UTF-8 standard
	 * 
	 * @param value Value to be encoded
	 */
	private String encode(String value) throws UnsupportedEncodingException {
		// UTF-8 is always supported by the platform, so the checked exception does not occur in
		// practice. Spaces become '+', and reserved characters become %XX escapes.
		return URLEncoder.encode(value, "UTF-8");
	}
	
	/**
	 * The method returns the hash value of the given argument
	 * 
	 * @param value String whose hash value to be created
	 * @return String Hash value of argument String
	 * @throws IllegalArgumentException
	 * if InvalidKeyException, NoSuchAlgorithmException or 
	 * UnsupportedEncodingException is occurred
	 */
	private String getHash(String value) throws IllegalArgumentException {
		// Declared outside the try only to hold the results; each is set before hash is returned.
		Mac mac = null;
		byte[] hashBytes = null;
		String hash = null;

		try {
			// HmacSHA1 yields a 20-byte digest, which hex-encodes to 40 characters.
			mac = Mac.getInstance("HmacSHA1");
			// The key is the UTF-8 bytes of the same string that is being hashed, so the result
			// depends only on value.
			SecretKey secretKey = new SecretKeySpec(value.getBytes("UTF-8"), "HmacSHA1");
			mac.init(secretKey);
			hashBytes = mac.doFinal(value.getBytes("UTF-8"));
			// commons-codec encodeHex produces lowercase hex digits, two per byte.
			hash = new String(Hex.encodeHex(hashBytes));
		} catch (UnsupportedEncodingException e) {
			// All three checked failures become the unchecked IllegalArgumentException, so callers
			// do not declare them.
			throw new IllegalArgumentException("An error occured while hashing", e);
		} catch (InvalidKeyException e) {
			throw new IllegalArgumentException("An error occured while hashing", e);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalArgumentException("An error occured while hashing", e);
		}
		return hash;
	}

	/**
	 * The method returns encrypted String of given argument
	 * 
	 * @param argument String to be encrypted
	 * @return String the encrypted String
	 * @throws IOException
	 * if argument String is not encrypted due to IllegalBlockSizeException, 
	 * IOException or InvalidKeyException
	 * @throws IllegalArgumentException
	 * if the public key file is not found in the classpath, or
	 * if argument String is not encrypted due to NoSuchAlgorithmException, 
	 * InvalidKeySpecException, BadPaddingException or NoSuchPaddingException
	 */
	private String encrypt(String argument) throws IOException, IllegalArgumentException {
		
		String encryptedString = null;
		// Three conditions must all hold: the name is non-null, it is not blank after trim, and
		// the resource exists. Otherwise the else branch throws before any stream is opened.
		if(this._publicKeyFileName != null && ! "".equals(this._publicKeyFileName.trim()) 
				&& this.getClass().getResource("/" + _publicKeyFileName) != null){
			// The leading '/' makes the lookup absolute from the classpath root rather than
			// relative to this class's package.
			InputStream inStream = this.getClass()
			.getResourceAsStream("/" + _publicKeyFileName);
			// try-with-resources on an existing effectively final variable closes the key stream
			// on both success and failure.
			try (inStream) {
				// Reads the whole key file; the bytes must be a DER-encoded X.509
				// SubjectPublicKeyInfo, or generatePublic throws InvalidKeySpecException.
				byte[] encodedPublicKey = inStream.readAllBytes();
				X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(
						encodedPublicKey);
				KeyFactory keyFactory = KeyFactory.getInstance("RSA");
				PublicKey publickey = keyFactory.generatePublic(publicKeySpec);
				// PKCS#1 v1.5 padding adds 11 bytes per block, which sets the chunk size in
				// getEncodedValue. ECB here means each block is encrypted on its own.
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, publickey);
				// The same initialised cipher encrypts every chunk; doFinal resets it to the
				// initialised state each time.
				encryptedString = this.getEncodedValue(argument, cipher);
			} catch (IOException e) {
				// I/O failures while reading the key pass through unchanged, keeping their
				// original type.
				throw e;
			} catch (InvalidKeyException e) {
				// InvalidKeyException and IllegalBlockSizeException are reported as IOException,
				// while the other crypto failures below become IllegalArgumentException, so
				// callers see two exception types.
				throw new IOException("An error occured while reading the public key", e);
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalArgumentException("An error occured while reading the public key", e);
			} catch (NoSuchPaddingException e) {
				throw new IllegalArgumentException("An error occured while reading the public key", e);
			} catch (InvalidKeySpecException e) {
				throw new IllegalArgumentException("An error occured while reading the public key", e);
			} catch (IllegalBlockSizeException e) {
				throw new IOException("An error occured while reading the public key", e);
			} catch (BadPaddingException e) {
				throw new IllegalArgumentException("An error occured while reading the public key", e);
			}
		} else {
			// Reached when the name is null, blank or not on the classpath; the message includes
			// the configured name to help locate the file.
			throw new IllegalArgumentException("Public key file not found: " + this._publicKeyFileName +
				". Please make sure that this file is in the classpath.");
		}
		return encryptedString;
	}

	/**
	 * The method returns encoded String of given argument
	 * 
	 * @param argument String to be encoded
	 * @param cipher
	 * @return String the encoded String
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 * @throws UnsupportedEncodingException
	 */
	private String getEncodedValue(String argument, Cipher cipher)
	throws IllegalBlockSizeException, BadPaddingException,
	UnsupportedEncodingException {
		// Encryption works on the UTF-8 bytes, so the chunk size is counted in bytes, not
		// characters.
		byte[] bytes = argument.getBytes("UTF-8");
		byte[] encodedBytes = null;
		int i = 0;
		// 117 is the PKCS#1 v1.5 plaintext limit for a 128-byte (1024-bit) modulus, which is 128
		// minus 11. For example, 250 bytes give chunks 0-117 and 117-234, then 234-250 because
		// Math.min stops at the end, and i ends at 351.
		if (bytes.length > 117) {
			while (i < bytes.length) {
				byte[] subEncodedValue = Arrays.copyOfRange(bytes, i, Math.min(i + 117, bytes.length));
				// i moves by a full chunk even past the end, so after the loop i is at or beyond
				// bytes.length and the branch below stays idle.
				i += 117;
				encodedBytes = this.appendBytes(encodedBytes, cipher
						.doFinal(subEncodedValue));
			}
		}
		// Handles inputs of 1 to 117 bytes as a single block. With zero bytes neither branch runs
		// and encodedBytes stays null, which is not reached here because params always holds
		// fields.
		if (i < bytes.length) {
			byte[] subEncodedValue = Arrays.copyOfRange(bytes, i,
					bytes.length);
			encodedBytes = this.appendBytes(encodedBytes, cipher
					.doFinal(subEncodedValue));
		}
		// Ciphertext blocks are concatenated and hex-encoded. Each block is as long as the key's
		// modulus, for example 128 bytes or 256 hex characters for a 1024-bit key.
		return new String(Hex.encodeHex(encodedBytes));
	}

	/**
	 * The method returns a byte array containing both the byte arrays given as arguments
	 * 
	 * @param encodeByte 1st byte array whose content will come at beginning
	 * @param newBytes 2nd byte array whose content will be appended at last of the new byte array
	 * @return Byte array containing both the arrays
	 */
	private byte[] appendBytes(byte[] encodeByte, byte[] newBytes) {
		// The result is either the second array itself or a new array of combined length.
		byte[] collapseByte = null;
		if (encodeByte == null) {
			// On the first chunk no copy is made; the cipher's output array is returned as is.
			collapseByte = newBytes;
		} else {
			// Each call copies everything accumulated so far, so n chunks copy the earlier
			// ciphertext again on every step.
			collapseByte = new byte[encodeByte.length + newBytes.length];
			for (int i = 0; i < encodeByte.length; i++) {
				collapseByte[i] = encodeByte[i];
			}
			for (int i = 0; i < newBytes.length; i++) {
				collapseByte[i + encodeByte.length] = newBytes[i];
			}
		}
		return collapseByte;
	}

	/**
	 * The method converts the given InputStream to the JSONArray.
	 * 
	 * @param in InputStream to be converted
	 * @return JSONArray Converted JSONArray
	 * @throws IOException Exception thrown while converting the InputStream
	 * @throws JSONException Exception thrown while parsing the JSON String
	 * @throws IllegalAccessException
	 */
	private JSONArray convertStreamToJsonArray(InputStream in)
	throws IOException, JSONException, IllegalAccessException {
		JSONArray jsonArray = null;
		// readStream always returns a builder and closes the stream, so the body can be read only
		// once.
		StringBuilder out = this.readStream(in);
		
		// A blank or whitespace-only body gives null instead of an empty array, which callers here
		// treat as no results.
		if (out != null 
				& !out.toString().trim().equals("")) {
			jsonArray = new JSONArray(out.toString());
		}
		return jsonArray;
	}

	/**
	 * The method converts the given InputStream to the JSONObject.
	 * 
	 * @param in InputStream to be converted
	 * @return JSONObject Converted JSONObject
	 * @throws IOException Exception thrown while converting the InputStream
	 * @throws JSONException Exception thrown while parsing the JSON String
	 * @throws IllegalAccessException
	 */
	private JSONObject convertStreamToJsonObject(InputStream in)
	throws IOException, JSONException, IllegalAccessException {
		JSONObject jsonObject = null;
		// Same stream handling as the array version; the body must be a single JSON object.
		StringBuilder out = this.readStream(in);
		
		// A blank body returns null. Callers that go straight to getJSONArray rely on the server
		// sending an object.
		if (out != null 
				& !out.toString().trim().equals("")) {
			jsonObject = new JSONObject(out.toString());
		}
		return jsonObject;
	}
	private StringBuilder readStream(InputStream in) throws IOException {
		// A 64K-character buffer; the body is accumulated in memory whatever its size.
		char[] buffer = new char[1024 * 64];
		StringBuilder out = new StringBuilder();
		// Decodes the bytes as UTF-8 regardless of any charset the server declares.
		InputStreamReader inReader = new InputStreamReader(in, "UTF-8");
		
		try {
			int read;
			do {
				// read returns -1 only at end of stream, which ends the loop; each positive count
				// is appended.
				read = inReader.read(buffer, 0, buffer.length);
				if (read > 0) {
					out.append(buffer, 0, read);
				}
			} while (read >= 0);
		} finally {
			// Closes the raw stream in finally, so the connection's stream is released even if
			// decoding fails.
			in.close();
			inReader.close();
		}
		return out;
	}
	/**
	 * The method interprets the error response
	 * 
	 * @param errorCode code of error while getting response from server
	 * @throws IllegalAccessException Exception thrown if the server
	 * sends error response
	 */
	private void interpreteErrorResponse(int errorCode) throws IllegalAccessException, IOException {
		// Maps the numeric codes from Constants to exceptions: IllegalArgumentException for
		// missing or invalid input, SecurityException (unchecked) for failed authentication,
		// IllegalAccessException for authorisation, tampering, expiry, unsupported application and
		// build-version problems, FileNotFoundException for a missing file, and IOException for a
		// response-generation error. A code with no match returns normally.
		if(errorCode == USERNAME_REQUIRED){
			//username is required
			throw new IllegalArgumentException("User name is required");
		} else if(errorCode == PASSWORD_REQUIRED){
			//password is required
			throw new IllegalArgumentException("Password is required");
		} else if(errorCode == AUTHENTICATION_FAILED){
			//User Authentication Failed
			throw new SecurityException("Authentication Failed. User name or password is incorrect");
		} else if(errorCode == AUTHROIZTION_FAILED){
			// user not authorized
			throw new IllegalAccessException("Access denied. User doesn't have the priviledge to perform the requested operation");
		} else if(errorCode == TIMESTAMP_REUIRED){
			//timeStamp is required
			throw new IllegalArgumentException("TimeStamp is required");
		} else if(errorCode == PRIVATE_KEY_NOT_FOUND || errorCode== UNSUPPORTED_APPLICATION){
			//application type is not supported
			throw new IllegalAccessException("UnSupported Application.");

		}else if(errorCode==REQUESTED_FILE_NOT_FOUND){
			//requested file is missing
			throw new FileNotFoundException("The requested file cannot be found on server");
		} else if(errorCode==AMADID_REQUIRED){
			//design id is required
			throw new IllegalArgumentException("Design id is required");
		} else if(errorCode==DESIGN_WITH_AMADID_NOT_EXISTS){
			//no record in the system for the given design id
			throw new IllegalArgumentException("Design with the given DesignId doesn't exists");
		} else if(errorCode==RESPONSE_GENRATION_ERROR){
			//invalid files are identified
			throw new IOException("Invalid response. Please try after some time");
		} else if(errorCode==DATA_INTEGRITY_VOILATION){
			//url is tampered
			throw new IllegalAccessException("The url was tampered");
		} else if(errorCode==TIMESTAMP_EXPIRED){
			//request is timed out
			throw new IllegalAccessException("Request Timed out.");
		}else if(errorCode==UNSUPPORTED_DESIGN_APPLICATION_TYPE){
			// Raised when the design's application type is not served by the requested endpoint
			// version.
			throw new IllegalArgumentException("The application type of the design is currently not supported with this version");

		}else if(errorCode==ERROR_GF_PARAM_VALIDATION){
			// Reported for gene-finder parameter errors, such as the target, species or region
			// fields sent by lookupTargets.
			throw new IllegalArgumentException("Required parameters are not passed correctly.");

		}else if(errorCode==BUILDVERSION_REQUIRED){
			// Build-version problems are raised as IllegalAccessException, not as
			// IllegalArgumentException like the other missing-field codes.
			throw new IllegalAccessException("Buildversion is required.");

		}else if(errorCode==INVALID_BUILDVERSION){
			throw new IllegalAccessException("Buildversion does not match the design's buildversions.");

		}
	}

	/**
	 * The method reads the given stream as json array and converts it to the list of DesignInfo
	 * 
	 * @param in InputStream holding the JSONArray to be converted to the list of DesignInfo
	 * @param applicationTypes application types to keep; all are kept if null or empty
	 * @return List<DesignInfo> List of DesignInfo built form the JSONArray
	 * @throws IOException
	 * @throws JSONException 
	 * @throws IllegalAccessException 
	 */
	private List<DesignInfo> getDesignInfoList(InputStream in, Set<SD_APPLICATIONTYPE> applicationTypes) throws IOException, JSONException, IllegalAccessException {
		
		// A blank body gives null and the method returns an empty list.
		JSONArray jsonArray = this.convertStreamToJsonArray(in);
		List<DesignInfo> designInfoList = new ArrayList<DesignInfo>();
		
		if (jsonArray != null) {
			for (int i=0; i<jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Type is required even when no filter applies; a missing key throws JSONException
				// and aborts the whole list.
				String type = jsonObject.getString("Type");
				// A null or empty set means keep every design.
				if(applicationTypes == null || applicationTypes.isEmpty()){
					DesignInfo designInfo = this.getDesignInfo(jsonObject, type);
					designInfoList.add(designInfo);
				} else {
					// The set holds enum values, so the server's type string is converted first
					// and set membership decides whether the design is kept.
					SD_APPLICATIONTYPE appType = SD_APPLICATIONTYPE.getName(type);
					if(applicationTypes.contains(appType)){
						DesignInfo designInfo = this.getDesignInfo(jsonObject, type);
						designInfoList.add(designInfo);
					}
				}
				
			}
		}
		
		return designInfoList;
	}

	/**
	 * The method converts given JSONObject to the DesignInfo
	 * 
	 * @param jsonObject JSONObject to be converted to the DesignInfo
	 * @return DesignInfo in which are set the values from JSONObject
	 * @throws JSONException
	 */
	private DesignInfo getDesignInfo(JSONObject jsonObject, String type) throws JSONException {
		// Name, Species, Domain and Ordered are required and throw JSONException when absent. The
		// optString fields give an empty string instead.
		String name = jsonObject.getString("Name");
		String description = jsonObject.optString("Description");
		String designId = jsonObject.optString("DesignId");
		String species = jsonObject.getString("Species");
		String domain = jsonObject.getString("Domain");
		boolean ordered = jsonObject.getBoolean("Ordered");
		String designCategory = jsonObject.optString("DesignCategory");
		// optJSONArray returns null when the key is missing or not an array, which getStrings
		// turns into an empty list.
		JSONArray buildVersionArray = jsonObject.optJSONArray("BuildVersion");
		// The HashSet drops duplicate build versions and loses their order.
		Set<String> buildVersionSet = new HashSet<String>(this.getStrings(buildVersionArray));
		DesignInfo designInfo = new DesignInfo(name, description,designId, species, type, domain,buildVersionSet);
		designInfo.setOrdered(ordered);
		designInfo.setDesignCategory(designCategory);
		
		// An empty or blank ProbesSize gives null, while '12345' gives 12345L. Non-numeric text
		// throws NumberFormatException.
		Long probesSize = jsonObject.optString("ProbesSize").isBlank() ? null : Long.parseLong(jsonObject.optString("ProbesSize"));
		designInfo.setProbesSize(probesSize);
		designInfo.setCreatedBy(jsonObject.optString("CreatedBy"));
		// CreatedDate is parsed only when present, and it must be ISO yyyy-MM-dd such as
		// 2020-01-31, or LocalDate.parse throws DateTimeParseException.
		if(! jsonObject.optString("CreatedDate").isBlank()) {
			designInfo.setCreatedDate(LocalDate.parse(jsonObject.optString("CreatedDate")));
		}
		// The Workgroup key fills the organization field.
		designInfo.setOrganization(jsonObject.optString("Workgroup"));
		designInfo.setCollaboration(jsonObject.optString("Collaboration"));
		return designInfo;
	}
	/**
	 * Null gives an empty list. Otherwise each element is read with getString, keeping the array
	 * order.
	 */
	private List<String> getStrings(JSONArray jsonArray) throws JSONException{
		List<String> strings = new ArrayList<String>();
		if(jsonArray != null){
			for(int y = 0; y < jsonArray.length(); y ++){
				strings.add(jsonArray.getString(y));
			}
		}
		return strings;
	}
	/**
	 * Reads the body as one object. The flag decides whether components, base-design flag and
	 * design type are parsed as well.
	 */
	private DesignDetails getDesignDetails(InputStream in,String applicationType,boolean getAdditionalDetails) throws IOException, JSONException, IllegalAccessException {
		
		JSONObject jsonObject = this.convertStreamToJsonObject(in);
		DesignDetails designDetails = this.getDetails(jsonObject);
		if(getAdditionalDetails){
			this.getAdditionalDetails(jsonObject, designDetails);			
		}
		return designDetails;
	}
	private DesignDetails getDetails(JSONObject jsonObject) throws IOException, JSONException, IllegalAccessException{
		
		DesignDetails designDetails = new DesignDetails();
		// A null object, from a blank body, returns an empty DesignDetails with nothing set.
		if (jsonObject != null) {
			List<ProbeGroupInfo> pgInfoList = null;
			// Type is required and becomes the application type of the nested DesignInfo.
			String type = jsonObject.getString("Type");
			JSONArray probegroupArray = jsonObject.optJSONArray("probegroups");
			// Without a probegroups array the probe-group list stays null rather than empty, so
			// readers must check for null.
			if(probegroupArray != null){				
				pgInfoList = new ArrayList<ProbeGroupInfo>();
				for(int y = 0; y < probegroupArray.length(); y ++){
					JSONObject pgJsonObject = probegroupArray.getJSONObject(y);
					ProbeGroupInfo probeGroupInfo = new ProbeGroupInfo();
					probeGroupInfo.setId(pgJsonObject.getString("id"));
					probeGroupInfo.setName(pgJsonObject.getString("name"));
					// Each probe group must have id, name and a files array. BuildVersion and
					// Boosting are optional and default to an empty string.
					JSONArray pgFilesArray = pgJsonObject.getJSONArray("files");
					probeGroupInfo.setBuildVersion(pgJsonObject.optString("BuildVersion"));
					List<String> files = this.getStrings(pgFilesArray);
					probeGroupInfo.setFileList(files);
					probeGroupInfo.setBoosting(pgJsonObject.optString("Boosting"));
					pgInfoList.add(probeGroupInfo);
				}
			}
			DesignInfo designInfo = this.getDesignInfo(jsonObject, type);

			JSONArray designFileArray = jsonObject.optJSONArray("files");
			// The design-level files key is optional; absence gives an empty list.
			List<String> designFiles = this.getStrings(designFileArray);
			designDetails.setDesignInfo(designInfo);
			designDetails.setProbeGroupInfos(pgInfoList);
			designDetails.setFiles(designFiles);
			
			// Read Length is required. 'NA', with surrounding spaces trimmed, leaves it unset,
			// '150' sets 150, and other text throws NumberFormatException.
			String rl = jsonObject.getString("Read Length");
			if(rl != null && ! rl.trim().equals("NA")){
				designDetails.setReadLength(Integer.parseInt(rl));
			}
			
			designDetails.setCleavageMethod(jsonObject.optString("CleavageMethod"));
			// TotalProbes is optional; '' leaves it unset and '5000' sets 5000L.
			if(jsonObject.optString("TotalProbes") != null && ! jsonObject.optString("TotalProbes").isBlank()){
				designDetails.setTotalProbes(Long.parseLong(jsonObject.optString("TotalProbes")));
			}
		}
		
		return designDetails;
	}
	/**
	 * Fills in the fields that only the newer detail endpoints use, and recurses into nested
	 * components.
	 */
	private DesignDetails getAdditionalDetails(JSONObject jsonObject, DesignDetails designDetails) throws IllegalAccessException, IOException, JSONException {
		if (jsonObject != null) {
			List<DesignDetails> components = null;
			// Components is optional; without it the components property is left untouched rather
			// than set to an empty list.
			JSONArray componentsArray = jsonObject.optJSONArray("Components");
			if(componentsArray != null){
				components = new ArrayList<DesignDetails>();
				for(int i =0; i < componentsArray.length(); i ++){
					JSONObject _jobject = componentsArray.getJSONObject(i);
					// Each child is parsed like a top-level design and then gets its own
					// components, so nesting of any depth is read depth-first.
					DesignDetails childDetails = this.getDetails(_jobject);
					this.getAdditionalDetails(_jobject, childDetails);
					components.add(childDetails);
				}
			}

			if(components != null){
				designDetails.setComponents(components);	
			}
			// Defaults to false when isBaseLibrary is missing or not a boolean.
			boolean isBaseLibrary=jsonObject.optBoolean("isBaseLibrary", false);
			designDetails.setIsBaseDesign(isBaseLibrary);
			String designType=jsonObject.optString("DesignType");
			// 'NA' leaves the design type unset. A missing key gives an empty string from
			// optString, which is stored.
			if(designType != null && ! designType.trim().equals("NA")){
				designDetails.setDesignType(designType);
			}
		}
		return designDetails;
	}
	
	private List<FileInfo> getFileInfo(InputStream in) throws IOException, JSONException, IllegalAccessException {
		
		// A blank body gives null and so an empty list.
		JSONArray jsonArray = this.convertStreamToJsonArray(in);
		List<FileInfo> fileInfoList = new ArrayList<FileInfo>();
		
		if (jsonArray != null) {
			for (int i=0; i<jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String id = jsonObject.optString("File Id");
				// File Name is required for every entry; File Id and File Type default to an empty
				// string.
				String fileName = jsonObject.getString("File Name");
				String fileType = jsonObject.optString("File Type");
				FileInfo fileInfo = new FileInfo(id, fileName, fileType);
				fileInfoList.add(fileInfo);
			}
		}
		
		return fileInfoList;
	}
	
	/**
	 * Joins key=value pairs in the map's iteration order without encoding them, so callers pass
	 * values already encoded. An empty map gives 'base?'.
	 */
	private String createURL(String baseURL, Map<String, String> urlParameters){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(baseURL).append("?");
		boolean firstIteration = true;
		for(String parameter : urlParameters.keySet()){
			if(firstIteration){
				stringBuilder.append(parameter).append("=").append(urlParameters.get(parameter));
				firstIteration = false;
			} else {
				stringBuilder.append("&").append(parameter).append("=").append(urlParameters.get(parameter));
			}
		}
		return stringBuilder.toString();
	}
	/**
	 * True for null, an empty string or whitespace only.
	 */
	private static boolean isBlank(String value) {
		if(value != null && ! value.trim().equals("")) {
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Lists designs through the versioned endpoint. When the set is non-empty, types are filtered
	 * on the client after the whole list arrives.
	 */
	public List<DesignInfo> getDesignsForUser(String userName, String password,
			String clientApplicationName,
			Set<SD_APPLICATIONTYPE> applicationTypes,
			SD_APIVERSION version) throws IOException, IllegalAccessException, JSONException {
		
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(clientApplicationName)){
			throw new IllegalArgumentException("calling application name is required");
		}
		// The version is required because it forms part of the endpoint path.
		if(version == null){
			throw new IllegalArgumentException("API Version is required");
		}
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("application", clientApplicationName);

		// The path segment is whatever version.getVersion() returns, followed by '.htm'.
		String urlWithoutParameters = this._baseURL
				+ "/api/design/list/" + version.getVersion() +".htm";
		InputStream in = this.callSureDesignExternalAPI(clientApplicationName,
				parameterMap, urlWithoutParameters);
		// A null or empty set keeps every design.
		return this.getDesignInfoList(in,applicationTypes);

	}
	/**
	 * This method gets the list of design IDs
	 * 
	 * @param userName
	 * @param password
	 * @param clientApplicationName
	 * @param applicationTypes
	 * @param speciesShortNames
	 * @param designCategories
	 * @param designIds
	 * @param ordered
	 * @param version
	 * @return
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public List<DesignInfo> getDesignsForUser(String userName, String password,
			String clientApplicationName, Set<SD_APPLICATIONTYPE> applicationTypes,
			Set<String> speciesShortNames, Set<String> designCategories, Set<String> designIds,String ordered, 
			SD_APIVERSION version) throws IOException, IllegalAccessException, JSONException {
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(clientApplicationName)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(version == null){
			throw new IllegalArgumentException("API Version is required");
		}
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		// Only non-empty filters are sent. Enum names are joined with commas and URL-encoded, so
		// for example the two types X and Y become 'X%2CY'.
		if(applicationTypes != null && ! applicationTypes.isEmpty()){			
			String commaSeparatedAppTypes = applicationTypes.stream().map(type -> type.name()).collect(Collectors.joining(","));
		    parameterMap.put("types", this.encode(commaSeparatedAppTypes));
		}
		if(speciesShortNames != null && ! speciesShortNames.isEmpty()){			
			// The sets are usually HashSets, so the joined order is unspecified. Spaces in species
			// names become '+' after encoding.
			String commaSeparatedSpecies = speciesShortNames.stream().collect(Collectors.joining(","));
		    parameterMap.put("species", this.encode(commaSeparatedSpecies));
		}
		if(designIds != null && ! designIds.isEmpty()){			
			String commaSeparatedDesignIds = designIds.stream().collect(Collectors.joining(","));
		    parameterMap.put("designids", this.encode(commaSeparatedDesignIds));
		}
		if(designCategories != null && ! designCategories.isEmpty()){
			String commaSeparatedCatgories = designCategories.stream().collect(Collectors.joining(","));
		    parameterMap.put("design_categories", this.encode(commaSeparatedCatgories));
		}
		// ordered is sent as given when not blank.
		if(ordered != null && ! ordered.isBlank()){
		    parameterMap.put("ordered", this.encode(ordered));
		}
		// Unlike the other overloads, application is URL-encoded here. It is still added last so
		// it stays outside the encrypted part.
		parameterMap.put("application", this.encode(clientApplicationName));
		String urlWithoutParameters = this._baseURL + "/api/design/list/" + version.getVersion() +".htm";
		InputStream in = this.callSureDesignExternalAPI(clientApplicationName, parameterMap, urlWithoutParameters);
		// Passes null because the filtering has already been done by the server through the
		// parameters above.
		return this.getDesignInfoList(in, null);
	}

	/**
	 * This method gets the list of design IDs
	 * 
	 * @param userName
	 * @param password
	 * @param invokationApplicationName Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc. 
	 *
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public List<DesignInfo> getDesignsForUser(String userName, String password,
			String invokationApplicationName,
			SD_APIVERSION version) throws IOException, IllegalAccessException, JSONException {
		
		// A null type set means no client-side filtering.
		return this.getDesignsForUser(userName, password,invokationApplicationName, null, version);
	}

	/**
	 * This method gets the design details
	 * 
	 * @param userName
	 * @param password
	 * @param invokationApplicationName Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @param designId id to the design for which the detais are to be retrieved
	 *  
	 * 
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public DesignDetails getDesignDetails(String userName, String password,
			String invokationApplicationName, String designId,SD_APIVERSION version) throws IOException,
			IllegalAccessException, JSONException {
		
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(invokationApplicationName)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		// The version check comes after the field checks, so blank fields are reported first.
		if(version == null){
			throw new IllegalArgumentException("API Version is required");
		}
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		String _amadid = this.encode(designId);
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		parameterMap.put("application",invokationApplicationName);
		String urlWithoutParams = this._baseURL
				+ "/api/design/details/" + version.getVersion() +".htm";
		InputStream in = this.callSureDesignExternalAPI(invokationApplicationName, parameterMap, urlWithoutParams);
		// Passing true parses components, the base-design flag and the design type, unlike the
		// older detail overload.
		return this.getDesignDetails(in,invokationApplicationName, true);

	}
	
	/**
	 * This method gets the design details
	 * 
	 * @param userName
	 * @param password
	 * @param invokationApplicationName Name of the application that requests
	 * this method, e.g. SureDesign, SureCall, SureDesignScore etc.
	 * @param designId
	 * @param buildVersion
	 * @param version
	 * @return
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public DesignDetails getDesignDetails(String userName, String password,
			String invokationApplicationName, String designId,
			String buildVersion, SD_APIVERSION version) throws IOException, IllegalAccessException, JSONException {
		
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(invokationApplicationName)){
			throw new IllegalArgumentException("calling application name is required");
		}
		if(isBlank(designId)){
			throw new IllegalArgumentException("designId is required");
		}
		// The build version is required here and sent as buildVersion inside the encrypted
		// parameters.
		if(isBlank(buildVersion)){
			throw new IllegalArgumentException("Buildversion is required");
		}
		if(version == null){
			throw new IllegalArgumentException("API Version is required");
		}
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		String _amadid = this.encode(designId);
		String _buildVersion = this.encode(buildVersion);
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("designId", _amadid);
		parameterMap.put("buildVersion", _buildVersion);
		parameterMap.put("application", invokationApplicationName);
		String urlWithoutParams = this._baseURL
				+ "/api/design/details/" + version.getVersion() + ".htm";
		InputStream in = this.callSureDesignExternalAPI(invokationApplicationName, parameterMap, urlWithoutParams);
		// Parsed like the five-argument versioned call, with additional details included.
		return this.getDesignDetails(in, invokationApplicationName, true);
	}

	/**
	 * Looks up target identifiers for a species and build and returns one HitInfo per target with
	 * its genomic regions. regiontypes must be non-null because it is iterated directly; null
	 * targetIds or sources are sent as empty strings.
	 */
	public List<HitInfo> lookupTargets(String userName, String password,
			String applicationName, Set<String> targetIds, String species,
			String buildVersion, Set<GeneFinderRegionType> regiontypes, Set<String> sources, boolean allowSynonyms) throws IOException, IllegalAccessException, JSONException{
		
		this.checkCommonRequiredFileds(userName, password, applicationName);
		
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		// Ids are joined in the collection's iteration order; {A, B} gives 'A,B'.
		parameterMap.put(SureDesignExternalAPI.GF_PARAM_TARGET_IDS, SureDesignExternalAPI.collectionToDelimitedString(targetIds, ","));
		parameterMap.put(SureDesignExternalAPI.GF_PARAM_SPECIES, species);
		parameterMap.put("buildVersion", buildVersion);
		StringBuilder sb = new StringBuilder();
		// Uses each region type's getValue, not its enum name. The same value is turned back into
		// a type with fromValue when the response is parsed.
		for(Iterator<GeneFinderRegionType> it = regiontypes.iterator(); it.hasNext();){
			sb.append(it.next().getValue());
			if(it.hasNext()){
				sb.append(",");
			}
		}
		parameterMap.put(SureDesignExternalAPI.GF_PARAM_REGION_TYPES, sb.toString());
		parameterMap.put(SureDesignExternalAPI.GF_PARAM_DATASOURCES, SureDesignExternalAPI.collectionToDelimitedString(sources, ","));
		// Sent as 'true' or 'false'.
		parameterMap.put(SureDesignExternalAPI.GF_PARAM_ALLOW_SYNONYMS, String.valueOf(allowSynonyms));
		parameterMap.put("application", applicationName);
		String urlWithoutParameters = this._baseURL + "/api/genefinder/target/lookup/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(applicationName, parameterMap, urlWithoutParameters); 
		// A blank body gives null and the method returns an empty list.
		JSONObject jsonObject = this.convertStreamToJsonObject(in);
		
		List<HitInfo> hits = new ArrayList<HitInfo>();
		if(jsonObject != null){
			// targets is required when an object comes back; getJSONArray throws JSONException
			// when it is absent.
			JSONArray jsonArray = jsonObject.getJSONArray("targets");
			if(jsonArray != null){
				for(int i = 0 ; i < jsonArray.length(); i ++){
					JSONObject target = jsonArray.getJSONObject(i);
					String id = target.getString("id");
					JSONArray regions = target.getJSONArray("regions");
					HitInfo hit = new HitInfo();
					hit.setId(id);
					if(regions != null){
						for(int j = 0; j < regions.length(); j ++){
							JSONObject region = regions.getJSONObject(j);
							// chr, start, stop, strand and type are all required for every region;
							// start and stop are read as ints.
							String chr = region.getString("chr");
							int start = region.getInt("start");
							int stop = region.getInt("stop");
							String strand = region.getString("strand");
							String type = region.getString("type");
							GeneFinderRegionType gt = GeneFinderRegionType.fromValue(type);
							// Each block records the target id it belongs to, in addition to its
							// coordinates and region type.
							IDBlock block = new IDBlock(chr, start, stop, strand, id, gt);
							hit.addRegion(block);
						}
					}
					hits.add(hit);
				}
			}
		}
		
		return hits;
	}

	/**
	 * Returns species name mapped to build name mapped to the set of data sources. A response of
	 * one species S with build b1 and sources x and y gives {S={b1=[x, y]}}.
	 */
	public Map<String, Map<String, Set<String>>> getGeneFinderSpecies(
			String userName, String password, String application) throws IOException, IllegalAccessException, JSONException {
		
		this.checkCommonRequiredFileds(userName, password, application);
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("application", application);
		String urlWithoutParameters = this._baseURL + "/api/genefinder/species/list/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(application, parameterMap, urlWithoutParameters);
		
		JSONObject jsonObject = this.convertStreamToJsonObject(in);
		// The body must be an object with a species array.
		JSONArray jsonArray = jsonObject.getJSONArray("species");
		
		Map<String, Map<String, Set<String>>> species = new HashMap<String, Map<String, Set<String>>>();
		if(jsonArray != null){
			for(int i = 0; i < jsonArray.length(); i ++){
				JSONObject specieJson = jsonArray.getJSONObject(i);
				String name = specieJson.getString("name");
				JSONArray buildJson = specieJson.getJSONArray("builds");
				Map<String, Set<String>> buildMap = new HashMap<String, Set<String>>();
				if(buildJson != null){
					for(int j = 0; j < buildJson.length(); j ++){
						JSONObject buildsJson = buildJson.getJSONObject(j); 
						String buildName = buildsJson.getString("name");
						JSONArray sourceJson = buildsJson.getJSONArray("datasources");
						Set<String> sourcesBuilder = new HashSet<String>();
						for(int k = 0 ; k < sourceJson.length(); k ++){
							sourcesBuilder.add(sourceJson.getString(k));
						}
						// A repeated build name replaces the earlier entry's sources.
						buildMap.put(buildName, sourcesBuilder);
					}
				}
				// A repeated species name replaces the earlier build map.
				species.put(name, buildMap);
			}
		}
		
		return species;
	}

	/**
	 * Lists the data sources the server reports for one species and build version.
	 */
	public List<DataSourceInfo> getGeneFinderDataSourcesForSpecies(
			String userName, String password, String application, String species, String buildVersion)
					throws IOException, IllegalAccessException, JSONException {
		
		this.checkCommonRequiredFileds(userName, password, application);
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		// species and buildVersion are placed into the request as given, without a call to encode.
		parameterMap.put(SureDesignExternalAPI.GF_PARAM_SPECIES, species);
		parameterMap.put("buildVersion", buildVersion);
		parameterMap.put("application", application);
		String urlWithoutParameters = this._baseURL + "/api/genefinder/species/datasources/list/v1.htm";
		InputStream in = this.callSureDesignExternalAPI(application, parameterMap, urlWithoutParameters);
		
		List<DataSourceInfo> dataSources = new ArrayList<DataSourceInfo>();
		JSONObject jsonObject = this.convertStreamToJsonObject(in);
		// The body must be an object with a datasources array.
		JSONArray jsonArray = jsonObject.getJSONArray("datasources");
		if(jsonArray != null){
			for(int i = 0; i < jsonArray.length(); i ++){
				JSONObject dataSourceJson = jsonArray.getJSONObject(i);
				// All four fields are required for each entry; a missing one throws JSONException.
				String dataSourceName = dataSourceJson.getString("dataSourceName");
				String dataSourceCode = dataSourceJson.getString("dataSourceCode");
				String dataSourceInfo = dataSourceJson.getString("dataSourceInfo");
				String dataSourceVersion = dataSourceJson.getString("dataSourceVersion");
				DataSourceInfo d = new DataSourceInfo(dataSourceName, dataSourceCode, 
						dataSourceInfo, dataSourceVersion);
				dataSources.add(d);
			}
		}
		
		return dataSources;
	}

	/**
	 * Shared by the methods that need only credentials and an application name. The order of
	 * checks fixes which message is thrown first.
	 */
	private void checkCommonRequiredFileds(String userName,
			String password, String application) {
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(application)){
			throw new IllegalArgumentException("calling application name is required");
		}
	}

	/**
	 * Null or empty gives ''. Otherwise elements are joined with String.valueOf semantics in
	 * iteration order, so [a, b, c] with ',' gives 'a,b,c'.
	 */
	public static String collectionToDelimitedString(Collection<?> coll, String delim) {
		if (coll==null || coll.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Iterator<?> it = coll.iterator(); it.hasNext(); ) {
			sb.append(it.next());
			if (it.hasNext()) {
				sb.append(delim);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Writes the stream to the named path, replacing any existing file. Failures are printed, not
	 * thrown, so the caller cannot tell whether the file was written.
	 */
	private void saveFile(String name,InputStream in){
		
			try {
			    File targetFile = new File(name);
			    // Files.copy does not close the input, so the finally block closes it. A null
			    // stream throws inside the try and is printed like other errors.
			    Files.copy(in, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if(in != null)
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
	}

	/**
	 * This method returns the user details 
	 * 	
	 * @param userName
	 * @param password
	 * @param clientApplicationName	
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public PersonInfo getUserDetails (String userName, String password,
			String clientApplicationName) throws IOException,
			IllegalAccessException, JSONException {
		

		// Same checks as checkCommonRequiredFileds, but with a different message for the
		// application name.
		if(isBlank(userName)){
			throw new IllegalArgumentException("User name is required");
		}
		if(isBlank(password)){
			throw new IllegalArgumentException("password is required");
		}
		if(isBlank(clientApplicationName)){
			throw new IllegalArgumentException("Client application name is required");
		}
		String _userName = this.encode(userName);
		String passWord = this.encode(password);
		String timeStamp = this.encode(Long.toString(System
				.currentTimeMillis()));
		Map<String, String> parameterMap = new LinkedHashMap<String, String>();
		parameterMap.put("userName", _userName);
		parameterMap.put("password", passWord);
		parameterMap.put("ts", timeStamp);
		parameterMap.put("application",clientApplicationName);
		
		String urlWithoutParams = this._baseURL
				+ "/api/user/details/v1.htm";
		// The user-details endpoint takes no fields beyond the credentials, timestamp and
		// application.
		InputStream in = this.callSureDesignExternalAPI(clientApplicationName,parameterMap,
				urlWithoutParams);
		// The body must be one JSON object describing the user.
		JSONObject jsonObject = this.convertStreamToJsonObject(in);
		return this.getPersonInfo(jsonObject);
	}
	
	private PersonInfo getPersonInfo(JSONObject jsonObject) throws JSONException {
		// UserName, Email, Workgroup and FirstName are required. The other names and company
		// fields default to an empty string when absent.
		String name = jsonObject.getString("UserName");
		String email = jsonObject.getString("Email");
		String organizationName = jsonObject.getString("Workgroup");
		String firstName = jsonObject.getString("FirstName");
		String middleName = jsonObject.optString("MiddleName");
		String lastName = jsonObject.optString("LastName");
		String companyName = jsonObject.optString("CompanyName");
		String companyNumber = jsonObject.optString("CompanyNumber");
		
		// Collaborations is optional; absence gives an empty list, not null.
		JSONArray collaborationsArray = jsonObject.optJSONArray("Collaborations");
		List<String> collabList = new ArrayList<String>();
		if(collaborationsArray != null){
			for(int i = 0 ; i < collaborationsArray.length(); i ++){
				collabList.add(collaborationsArray.getString(i));
			}
		}
		
		PersonInfo personInfo = new PersonInfo(name, email, firstName, middleName, lastName, organizationName, companyName, 
				companyNumber,collabList);
		
		return personInfo;
	}
	
	/**
	 * Main method for test cases ( No need to implement it by outside applications)
	 * @param args
	 * @throws IOException
	 * @throws IllegalAccessException
	 * @throws JSONException
	 */
	public static void main(String[] args) throws IOException, IllegalAccessException, JSONException {
		// Lets URL connections use the operating system's proxy settings for the calls that
		// follow.
		System.setProperty("java.net.useSystemProxies", "true");
		String baseURL = "http://suredesign.example:8180/suredesign";
		SureDesignExternalAPI sureDesignExternalAPI = new SureDesignExternalAPI(baseURL, "staging_public.key");
		String username = "test.user@mail.example";
		String passwd = "<password>";
		String app = "SureCall";

		String designId = "2077781";
		String fileName = "Report.txt";
		String buildVersion = "hg19";
		String probeGroupId = "PGRID743222";
		String path = "D:\\";
		String name = "Report";
		
		// An empty application type gives an empty filter set, so every design is kept.
		List<DesignInfo> list = sureDesignExternalAPI.getDesignsForUser(username, passwd,app, "");
		System.out.println(list.size());
		list = sureDesignExternalAPI.getDesignsForUser(username, passwd, app, SD_APIVERSION.V2);
		System.out.println(list.size());
		list = sureDesignExternalAPI.getDesignsForUser(username, passwd,app, SD_APIVERSION.V3);
		System.out.println(list.size());
		Set<SD_APPLICATIONTYPE> expectedAppTypes = new HashSet<SD_APPLICATIONTYPE>();
		expectedAppTypes.add(SD_APPLICATIONTYPE.TargetEnrichment);
		Set<String> speciesShortNames = new HashSet<String>();
		speciesShortNames.add("H. sapiens");
		Set<String> designIds = new HashSet<String>();
		designIds.add("2120291");
		designIds.add("652985");
		designIds.add("S2086532");
		designIds.add("015323");
		// Null design categories and null ordered leave those parameters out of the request
		// entirely.
		list = sureDesignExternalAPI.getDesignsForUser(username, passwd, app, expectedAppTypes, speciesShortNames, null, 
				designIds,null, SD_APIVERSION.V4);
		System.out.println(list.size());
		list.stream().map(info -> info.getApplicationType()).forEach(type -> System.out.println(type));
		InputStream in = sureDesignExternalAPI.downloadDesignFile(username, passwd, app,
				designId, fileName);
		// The output path is plain string concatenation of directory, base name and suffix, so the
		// directory string must end with its separator.
		sureDesignExternalAPI.saveFile(path+name+"_dv1.txt.zip", in);
		
		in = sureDesignExternalAPI.downloadDesignFile(username, passwd, app, designId, fileName,
				buildVersion);
		sureDesignExternalAPI.saveFile(path+name+"_dv2.txt.zip", in);
		
		in = sureDesignExternalAPI.downloadProbeGroupFile(username, passwd, app,
				designId, probeGroupId, fileName);
		sureDesignExternalAPI.saveFile(path+name+"_pv1.txt.zip", in);

		in = sureDesignExternalAPI.downloadProbeGroupFile(username, passwd, app,
				designId, probeGroupId, fileName, buildVersion);
		sureDesignExternalAPI.saveFile(path+name+"_pv2.txt.zip", in);
		
		DesignDetails d = sureDesignExternalAPI.getDesignDetails(username, passwd, app, designId);
		System.out.println(d.getDesignInfo().getName());
		
		d = sureDesignExternalAPI.getDesignDetails(username, passwd, app, designId, SD_APIVERSION.V2);
		System.out.println(d.getDesignInfo().getName());

		d = sureDesignExternalAPI.getDesignDetails(username, passwd, app, designId, buildVersion, SD_APIVERSION.V3);
		System.out.println(d.getDesignInfo().getName());
		
		d = sureDesignExternalAPI.getDesignDetails(username, passwd, app, designId, buildVersion, SD_APIVERSION.V4);
		System.out.println(d.getDesignInfo().getProbesSize());
		
		PersonInfo personInfo = sureDesignExternalAPI.getUserDetails(username, passwd, app);
		System.out.println(personInfo.getEmail());
	}
}
