package com.telvizo.earray8.util;

/**
 * Provides all the constants like error codes, param names, hashing algorithms,
 * which are using through out the application. Error messages related to
 * eArray8 application and SD will be added here.
 */
public interface Constants {

	/**
	 * Hashcode algorithm used in the application
	 */
	public static final String HASH = "HmacSHA1";
	/**
	 * UTF encoding standard
	 */
	public static final String ENCODING = "UTF-8";
	/**
	 * Used to get RSA instance with PKCS1 padding
	 */
	public static final String TRANSFORM = "RSA/ECB/PKCS1Padding";
	/**
	 * Key algorithm used while generating public and private key
	 */
	public static final String ENCRYPTION_ALGORITHM = "RSA";

	/**
	 * Public.Key String used to get Public key.
	 */
	public static final String PUBLIC_KEY = "public.key";
	/**
	 * UserName param string used in application and SD
	 */
	public static final String USERNAME = "userName";
	/**
	 * Password param string used in application
	 */
	public static final String PASSWORD = "password";
	/**
	 * timestamp param string used in as one of the eparam string
	 */
	public static final String TIMESTAMP = "ts";

	/**
	 * Indicate that name of the resource to download
	 */
	public static final String DOWNLOAD_FILE = "downloadfile";

	/**
	 * Indicate that Design id of the current resource
	 */
	public static final String DESIGN_ID = "designId";

	public static final String BUILD_VERSION = "buildVersion";

	/**
	 * = symbol used in application and SD
	 */
	public static final String EQUAL_SIGN = "=";
	/**
	 * Paired with EQUAL_SIGN to build query strings such as "designId=12&buildVersion=3".
	 */
	public static final String AMPERCENT = "&";
	public static final String NAME = "Name";
	public static final String DESCRIPTION = "Description";
	public static final String JSON_DESIGNID = "DesignId";
	public static final String SPECIES = "Species";
	public static final String DOMAIN = "Domain";
	public static final String TYPE = "Type";
	public static final String FILE_ID = "File Id";
	public static final String FILE_NAME = "File Name";
	public static final String FILE_TYPE = "File Type";
	public static final String APPLICATION = "application";
	public static final String ENCODED_PARAMS = "enc_params";
	public static final String HASH_PARAM = "hash";
	public static final String ERROR = "error";

	public static final String TYPES = "types";
	public static final String COMMA = ",";

	/**
	 * These params will be used in GeneFinder feature
	 */
	public static final String SPECIES_PARAM = "species";
	public static final String DESIGN_CATEGORY_PARAM = "design_categories";
	public static final String ORDERED_PARAM = "ordered";
	public static final String DESIGN_IDS_PARAM = "designids";

	/**
	 * This enum indicate the supported SD application types
	 */
	enum SD_APPLICATIONTYPE {

		/**
		 * The constant names match the accepted application strings exactly, and getName depends
		 * on that match.
		 */
		TargetEnrichment, HaloPlex, CGH, ChIP, CustomFISH, SureGuide, RNAEnrichment;

		/**
		 * Unlike valueOf, this never throws: null, an empty string or an unknown value all give
		 * null, so callers must check for null. Matching is case sensitive, so "cgh" gives null.
		 */
		public static SD_APPLICATIONTYPE getName(String value) {
			if (value != null && !value.equals("")) {
				switch (value) {
				case "TargetEnrichment":
					return TargetEnrichment;
				case "HaloPlex":
					return HaloPlex;
				case "CGH":
					return CGH;
				case "ChIP":
					return ChIP;
				case "CustomFISH":
					return CustomFISH;
				case "SureGuide":
					return SureGuide;
				case "RNAEnrichment":
					return RNAEnrichment;
				}
			}
			return null;
		}

	}

	/**
	 * This enum indicate the supported SD API versions
	 */
	enum SD_APIVERSION {

		/**
		 * getVersion gives the lowercase text, e.g. V2 gives "v2", ready to place in a request
		 * path.
		 */
		V1("v1"), V2("v2"), V3("v3"), V4("v4");

		String version;

		SD_APIVERSION(String version) {
			this.version = version;
		}

		public String getVersion() {
			return version;
		}
	}

	/**
	 * This enum contains resource types that are notations derived based on
	 * GeneFinder-API specifications.
	 */
	enum GeneFinderRegionType {

		/**
		 * The text value can differ from the constant name: THREE_PRIME_UTR is "3UTR" and
		 * FIVE_PRIME_UTR is "5UTR", so lookups must go through fromValue, not valueOf.
		 */
		EXON("EXON"), INTRON("INTRON"), UTR("UTR"), THREE_PRIME_UTR("3UTR"), FIVE_PRIME_UTR("5UTR"), SNP("SNP"),
		CYTOBAND("CYTOBAND"), GENOMIC("GENOMIC");

		String value;

		GeneFinderRegionType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Matches the exact, case sensitive text value. A null or unmatched value throws
		 * IllegalArgumentException rather than returning null, unlike SD_APPLICATIONTYPE.getName.
		 */
		public static GeneFinderRegionType fromValue(String value) {
			if (EXON.value.equals(value)) {
				return EXON;
			}
			if (INTRON.value.equals(value)) {
				return INTRON;
			}
			if (UTR.value.equals(value)) {
				return UTR;
			}
			if (THREE_PRIME_UTR.value.equals(value)) {
				return THREE_PRIME_UTR;
			}
			if (FIVE_PRIME_UTR.value.equals(value)) {
				return FIVE_PRIME_UTR;
			}
			if (SNP.value.equals(value)) {
				return SNP;
			}
			if (CYTOBAND.value.equals(value)) {
				return CYTOBAND;
			}
			if (GENOMIC.value.equals(value)) {
				return GENOMIC;
			}
			// The message carries the rejected value so the failing input can be seen.
			throw new IllegalArgumentException("No enum constant with value:" + value);
		}

	}

	/**
	 * Indicating that the timestamp expired
	 */
	public static final int TIMESTAMP_EXPIRED = 2000;
	/**
	 * Indicating that the appropriate data integrity failed
	 */
	public static final int DATA_INTEGRITY_VOILATION = 2001;
	/**
	 * Indicating that the UserName is required
	 */
	public static final int USERNAME_REQUIRED = 2002;
	/**
	 * Indicating that the Password is required
	 */
	public static final int PASSWORD_REQUIRED = 2003;
	/**
	 * Indicating that the Authentication failed
	 */
	public static final int AUTHENTICATION_FAILED = 2004;
	/**
	 * Sits between the authentication and encoding codes; its number must not be reused by another
	 * constant.
	 */
	public static final int AUTHROIZTION_FAILED = 2005;
	/**
	 * Indicating that the UTF encoding is not matching
	 */
	public static final int UNSUPPORTED_UTF_ENCODING = 2006;
	/**
	 * Indicating that the Application is not supported
	 */
	public static final int UNSUPPORTED_APPLICATION = 2007;
	/**
	 * Indicating that the timestamp is required
	 */
	public static final int TIMESTAMP_REUIRED = 2008;
	/**
	 * Indicating that the private key is invalid
	 */
	public static final int INVALID_PRIVATE_KEY = 2009;
	/**
	 * Indicating that the private key is not found
	 */
	public static final int PRIVATE_KEY_NOT_FOUND = 2010;
	/**
	 * Indicating that the padding is not supported.
	 */
	public static final int INVALID_PADDING = 2011;

	/**
	 * eArray 8 errors
	 */
	public static final int REQUESTED_FILE_NOT_FOUND = 1100;
	public static final int RESPONSE_GENRATION_ERROR = 1101;
	public static final int AMADID_REQUIRED = 1102;
	public static final int DESIGN_WITH_AMADID_NOT_EXISTS = 1103;
	/**
	 * This indicating unsupported design application in design info api
	 * response
	 */
	public static final int UNSUPPORTED_DESIGN_APPLICATION_TYPE = 1106;
	/**
	 * This error occurred when GeneFinder params are invalid.
	 */
	public static final int ERROR_GF_PARAM_VALIDATION = 3000;

	/**
	 * This code indicating BUILDVERSION is required
	 */
	public static final int BUILDVERSION_REQUIRED = 1107;
	/**
	 * This code indicating INVALID_BUILDVERSION
	 */
	public static final int INVALID_BUILDVERSION = 1108;

	/**
	 * This String contains SureDesign Error code in case of SureDesign down.
	 */
	public static final String SUREDESIGN_ERROR_CODE = "SureDesignErrorCode";

	/**
	 * These are probe group fields. ProbeGroupId is uuid of the probeGroup,
	 * where as ProbeGroupName is is custom Name of the probe group.
	 */
	public static final String PROBEGROUP_ID = "probeGroupId";
	/**
	 * The JSON key is the plain "name", while PROBEGROUP_ID uses "probeGroupId", so the two keys
	 * do not share a prefix.
	 */
	public static final String PROBEGROUP_NAME = "name";
	public static final String FILES = "files";
	public static final String ORDERED = "Ordered";
	public static final String ID = "id";
	public static final String PROBEGROUPS = "probegroups";
	/**
	 * Holds a space, so it can only be used as a quoted JSON key or a display label, never as a
	 * bare identifier.
	 */
	public static final String READ_LENGTH = "Read Length";
	public static final String NA = "NA";
	public static final String PLATFORM = "Platform";
	public static final String TOTAL_PROBES = "TotalProbes";
	public static final String CLEAVAGE_METHOD = "CleavageMethod";
	public static final String BOOSTING = "Boosting";
	public static final String DESIGN_CATEGORY = "DesignCategory";
	public static final String DESIGN_TYPE = "DesignType";
	public static final String IS_BASE_LIB = "isBaseLibrary";
	public static final String COMPONENTS = "Components";
	public static final String BUILDVERSION = "BuildVersion";
	public static final String PROBES_SIZE = "ProbesSize";
	public static final String CREATED_BY = "CreatedBy";
	public static final String CREATED_DATE = "CreatedDate";
	public static final String JSON_USER_NAME = "UserName";
	public static final String JSON_EMAIL = "Email";
	public static final String JSON_FIRST_NAME = "FirstName";
	public static final String JSON_LAST_NAME = "LastName";
	public static final String JSON_MIDDLE_NAME = "MiddleName";
	public static final String JSON_WORKGROUP = "Workgroup";
	public static final String JSON_COMPANY_NAME = "CompanyName";
	public static final String JSON_COMPANY_NUMBER = "CompanyNumber";
	public static final String JSON_COLLABORATIONS = "Collaborations";
	public static final String JSON_COLLABORATION = "Collaboration";

}
